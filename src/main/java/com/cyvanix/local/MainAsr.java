/*
 * Defines the recognizer contract that both native binding classes fulfil with native methods.
 * Model and vocabulary arrive as byte arrays, and hypotheses come back as byte arrays rather than
 * strings.
 */
package com.cyvanix.local;

public abstract class MainAsr {
    public abstract int Init(byte[] p_model, byte[] p_vocab, int phase_num);
    public abstract int Start(int epd_on, int threshold, float absThreshold);
    public abstract int isDecodingFinished();
    public abstract void putPcmData(int size, short[] array);
    public abstract byte[] GetHyp();
    public abstract byte[] GetLocalHyp();
    public abstract int SetLogLevel( byte[] log_path, int log_level );
    public abstract int Stop();
    public abstract int Halt();
    public abstract int Close();
}
