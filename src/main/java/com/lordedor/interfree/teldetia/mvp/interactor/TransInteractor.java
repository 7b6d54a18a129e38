/*
 * Serializes text-to-speech state events and dialog state events through two Handlers, so the
 * listener calls run on the thread that owns each handler, either at once or after a delay. Each
 * send method stores the listener it is given and replaces the previous one for all pending
 * messages of that handler. ttsMode records the last TTS code handled and can also be set
 * directly.
 */
package com.lordedor.interfree.teldetia.mvp.interactor;

import android.os.Handler;
import android.os.Message;

public class TransInteractor {

    /* tts handling: 0 = source, 1 = target, 2/3 = stop */
    private OnTtsEventListener mTtsListener;
    private int ttsMode = 2;
    private Handler ttsHandler = new Handler(){

        @Override
        public void handleMessage(Message inputMessage) {
            // ttsMode is updated before dispatch, so codes that no case handles still change it.
            ttsMode = inputMessage.what;

            switch (ttsMode) {
                case 2:
                case 3: {
                    mTtsListener.onPlayStop();
                    break;
                }

                case 0: {
                    mTtsListener.onPlaySource();
                    break;
                }

                case 1: {
                    mTtsListener.onPlayTarget();
                    break;
                }
            }

        }
    };

    public interface OnTtsEventListener {
        void onPlaySource();
        void onPlayTarget();
        void onPlayStop();
    }

    public void sendTtsEvent(OnTtsEventListener listener, int msg) {
        if (listener == null) return;
        mTtsListener = listener;
        ttsHandler.sendEmptyMessage(msg);
    }

    public void sendTtsEvent(OnTtsEventListener listener, int msg, long delayMillis) {
        if (listener == null) return;
        mTtsListener = listener;
        ttsHandler.sendEmptyMessageDelayed(msg, delayMillis);
    }



    /* dialog handling: 0 = show progress, 1 = dismiss, 2 = error, 3/4 = offline show/dismiss */
    private OnDialogEventListener mDlgListener;
    private Handler dlgHandler = new Handler(){

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0: {
                    // A new progress display cancels any pending error, so a delayed error from an
                    // earlier request cannot appear afterwards.
                    removeMessages(2);
                    mDlgListener.onShowProgressDialog();
                    break;
                }
                case 1:
                case 2: {
                    // Dismissal or error cancels a pending delayed show. For example, sending 0
                    // with a 500 ms delay and then 1 straight away means the progress dialog never
                    // appears.
                    removeMessages(0);
                    removeMessages(2);
                    mDlgListener.onDismissProgressDialog();

                    // Code 2 first dismisses the progress dialog, then shows the server error.
                    if (msg.what == 2) {
                        mDlgListener.onShowServerError();
                    }
                    break;
                }
                case 3: {
                    mDlgListener.onShowOfflineDialog();
                    break;
                }

                case 4: {
                    mDlgListener.onDismissOfflineDialog();
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };

    public interface OnDialogEventListener {
        void onShowProgressDialog();
        void onDismissProgressDialog();
        void onShowServerError();
        void onShowOfflineDialog();
        void onDismissOfflineDialog();
    }

    public void sendDlgEvent(OnDialogEventListener listener, int msg) {
        if (listener == null) return;
        mDlgListener = listener;
        dlgHandler.sendEmptyMessage(msg);
    }

    public void sendDlgEvent(OnDialogEventListener listener, int msg, long delayMillis) {
        if (listener == null) return;
        mDlgListener = listener;
        dlgHandler.sendEmptyMessageDelayed(msg, delayMillis);
    }



    /* getter, setter */
    public int getTtsMode() {
        return ttsMode;
    }

    public void setTtsMode(int ttsMode) {
        this.ttsMode = ttsMode;
    }

    /**
     * Messages posted through these handlers directly still reach the last stored listener, so a
     * listener must already have been set through a send method.
     */
    public Handler getTtsHandler() {
        return ttsHandler;
    }

    public Handler getDlgHandler() {
        return dlgHandler;
    }
}
