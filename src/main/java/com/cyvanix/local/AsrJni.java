/*
 * Binds the same native method set as Asr2ndJni, one for one, but to the Asr library. Either class
 * can therefore stand behind a MainAsr reference. Every method is native.
 */
package com.cyvanix.local;

public class AsrJni extends MainAsr {

    public native int Init(byte[] p_model, byte[] p_vocab, int phase_num);  //초기화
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
        // Loaded when the class initializes. A missing library throws UnsatisfiedLinkError before
        // any native call.
        System.loadLibrary("Asr");
    }
}
