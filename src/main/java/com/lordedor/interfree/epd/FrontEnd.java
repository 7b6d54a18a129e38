/*
 * Declares the native calls of the end-point detector and nothing else. The static block loads the
 * epd library when the class is first initialized, so a missing library surfaces there as
 * UnsatisfiedLinkError.
 */
package com.lordedor.interfree.epd;

/**
 * JNI binding of the native end-point detector (libepd.so). Negative return values are errors;
 * ClientFEProcSTART returns the channel used by the other ClientFEProc calls, and ClientFEProcRUN
 * returns 0 for silence, 1 at the speech start point and 2 at the speech end point.
 */
public class FrontEnd {

    static {
        System.loadLibrary("epd");
    }

    public native int ClientFrontEndConfiguration(ASRConfiguration configuration);

    public native int ClientFrontEndConnect(String modelPath, String logPath, int sampleRate);

    public native int ClientFEProcSTART(int mode, int option, int channels, int frameShiftMs, int frameSizeMs);

    /**
     * Result codes come from the return value, and byte counts from outputInform.sizeOutput.
     */
    public native int ClientFEProcRUN(int channel, byte[] output, OutputInform outputInform,
                                      byte[] input, int inputSize, int endOfStream);

    public native int ClientFEProcRELEASE(int channel);

    public native int ClientFrontEndDisconnect();
}
