/*
 * Binds the recognizer interface to native functions from the Asr2nd library. Every method here is
 * a native declaration with no Java body. Besides the MainAsr contract, it adds frame processing,
 * volume and endpoint queries, recording control and a record time limit.
 */
package com.cyvanix.local;

public class Asr2ndJni extends MainAsr {


    public native int Init(byte[] p_model, byte[] p_vocab, int phase_num);
    public native int Start(int epd_on, int threshold, float absThreshold);
    public native void putPcmData(int size, short[] array);
    public native int ProcessFrame(int size, short[] array);
    public native int isDecodingFinished();
    public native int doStopRecord();



    public native int GetVolume();
    public native byte[] GetHyp();
    public native byte[] GetLocalHyp();
    public native int GetEpdStartX();
    public native int GetEpdUttLen();

    public native void RecordStart();
    public native void RecordStop();
    public native void RecordProcessFrame( int size, short[] array );
    public native int SetLogLevel( byte[] log_path, int log_level );
    public native int SetRecordTimeLimit(int msec);
    public native int Stop();
    public native int Halt();
    public native int Close();

    static {
        // Runs once, when the class is initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError, so no native method can be reached.
        System.loadLibrary("Asr2nd");
    }
}
