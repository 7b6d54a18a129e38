/*
 * Recorder contract with foreground and background recording, pausing and a recognition-success
 * notice; its callback reports start, stop, each chunk of captured audio bytes, logs and error
 * codes.
 */
package com.lordedor.interfree.teldetia.module.audio.common;

public interface IRecorder {

    void startRecording();

    void stopRecording();

    void startBackgroundRecording();

    void stopBackgroundRecording();

    void release();

    void successSpeechRecognition();

    void setPauseRecording(boolean pauseRecording);

    void setCallback(IRecorder.Callback cb);

    interface Callback {
        void onStartRecording();

        void onStopRecording();

        void onAudioInputData(byte[] data);

        void onLog(String log);

        void onError(int code);
    }

}
