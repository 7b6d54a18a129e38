/*
 * Plays one audio file through a single MediaPlayer and reports events through the Callback.
 * Status 2 means prepared and status 1 means playback completed; errors arrive as negative codes
 * in the -5xx range. Call setSource first, then play only after status 2 arrives, because
 * preparation runs asynchronously. The play, stop and pause calls turn platform state errors into
 * error callbacks instead of throwing.
 */
package com.lordedor.interfree.teldetia.module.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.audio.common.IPlayer;

public class Player  implements IPlayer {
    private MediaPlayer mediaPlayer;
    private Callback callback;
    /**
     * Set true by the prepared listener and cleared only when a new MediaPlayer is built.
     * setSource reads it to decide whether the old player must be replaced.
     */
    private volatile boolean isPrepared;

    public Player() {
        createMediaPlayer();
    }

    /**
     * Listeners are attached before any source is set, both at construction and whenever setSource
     * rebuilds the player.
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
        mediaPlayer.setOnErrorListener(mediaPlayerErrorListener);
        mediaPlayer.setOnCompletionListener(mediaPlayerCompletionListener);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        isPrepared = false;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int setSource(String filePath) {
        // Once a source has been prepared, the old player is released and a new one built instead
        // of being reused.
        if (isPrepared) {
            release();
            createMediaPlayer();
        }
        try {
            // Returns the player to its idle state, the only state in which setDataSource is
            // accepted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            // Returns immediately; readiness is signalled later as status 2, so a return of 0
            // means only that preparation began. A failure here, such as a bad path, yields -501
            // both as the callback and as the return value.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callbackOnError(-501);
            return -501;
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        try {
            // The platform throws in the error or released state; that case is reported as not
            // playing.
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void play() {
        // Calling play while already playing first rewinds to the start, so playback restarts from
        // the beginning.
        if (isPlaying()) {
            stop();
        }

        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            callbackOnError(-502);
        }
    }

    @Override
    public void stop() {
        try {
            // pause catches its own failure and reports -504, so -503 here comes only from seekTo.
            pause();
            mediaPlayer.seekTo(0);
        } catch (IllegalStateException e) {
            callbackOnError(-503);
        }
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            callbackOnError(-504);
        }
    }

    /**
     * 재생 중이면 정지하고 MediaPlayer를 해제한다.
     */
    @Override
    public int release() {
        // Also returns 0 when there is no player; any exception while stopping or releasing gives
        // Integer.MIN_VALUE.
        try {
            if (mediaPlayer != null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            return 0;
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            callbackOnStatus(2);
            isPrepared = true;
        }
    };

    private MediaPlayer.OnCompletionListener mediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            callbackOnStatus(1);
        }
    };

    private MediaPlayer.OnErrorListener mediaPlayerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The what value UNKNOWN maps to -550 and SERVER_DIED to -551. Any other value is
            // classified by extra: IO -552, MALFORMED -553, UNSUPPORTED -554, TIMED_OUT -555,
            // SYSTEM -556. An unrecognized extra sends no callback.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    callbackOnError(-550);
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    callbackOnError(-551);
                    break;
                default:
                    // 그 외의 경우는 extra 코드로 구분
                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_IO:
                            callbackOnError(-552);
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            callbackOnError(-553);
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            callbackOnError(-554);
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            callbackOnError(-555);
                            break;
                        case MediaPlayer.MEDIA_ERROR_SYSTEM:
                            callbackOnError(-556);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener.
            return true;
        }
    };

    /**
     * These forwarders do nothing until setCallback has supplied a callback.
     */
    public void callbackOnStatus(int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    public void callbackOnError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    public void callbackOnLog(String log) {
        if (callback != null) {
            // Prefixes the message with the name ObjectName.getLogClassName gives for this object.
            callback.onLog(ObjectName.getLogClassName(this) + log);
        }
    }
}
