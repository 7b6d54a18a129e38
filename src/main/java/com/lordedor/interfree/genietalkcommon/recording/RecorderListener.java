/*
 * Receives recorder start and stop events, copies of audio blocks, error codes and log text.
 */
package com.lordedor.interfree.genietalkcommon.recording;

public interface RecorderListener {
    void onStartRecording();
    void onStopRecording();
    void onAudioInputData(byte[] buffer);
    void onError(int errorCode);
    void onLog(String logMessage);
}
