/*
 * Abstract contract: initialize from a byte-array model path, post-process byte input, close.
 */
package com.cyvanix.local;

public abstract class MainSlu {
    public abstract int Init(byte[] model_path);
    public abstract byte[] PostProcessSentMark(byte[] enah_inp);
    public abstract int Close();
}
