/*
 * Player contract: playback controls, a file source setter and release that return ints, and a
 * callback for log, error and status reports.
 */
package com.lordedor.interfree.teldetia.module.audio.common;

public interface IPlayer {

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    int setSource(String filePath);

    void setCallback(IPlayer.Callback cb);

    int release();

    interface Callback {
        void onLog(String log);
        void onError(int code);
        void onStatus(int status);
    }
}
