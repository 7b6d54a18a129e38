package com.teldetia.offline.sdk;

import com.teldetia.offline.sdk.ConstantVoice.OfflineError;

/**
 * Callbacks from TeldeTiaVoice. Except onError, they run on the caller's thread or on the
 * receiver thread.
 */
public interface TeldeTiaVoiceListener {
    void onConnected();
    void onDisconnected();
    void onRecognitionStart();
    void onRecognitionPartial(String text);
    void onRecognitionEnd(String text);
    void onError(OfflineError error);
}
