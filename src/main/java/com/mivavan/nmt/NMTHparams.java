/*
 * Carries four model sizes. Gson fills them from the hparams JSON, and the object is passed whole
 * to the native loader. @SerializedName ties each field to its JSON key, and @Keep preserves the
 * class and constructor for reflective and native access.
 */
package com.mivavan.nmt;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NMTHparams {

    @SerializedName("rnn_size")
    int rnn_size;
    @SerializedName("layers")
    int layers;
    @SerializedName("src_max_len")
    int src_max_len;
    @SerializedName("tgt_max_len")
    int tgt_max_len;

    @Keep
    public NMTHparams(int rnn_size, int layers, int src_max_len, int tgt_max_len) {
        this.rnn_size = rnn_size;
        this.layers = layers;
        this.src_max_len = src_max_len;
        this.tgt_max_len = tgt_max_len;
    }
}
