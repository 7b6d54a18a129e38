/*
 * Camera preview callback for real-time recognition: register an RTRListener, toggle the mode,
 * then start, restart or stop it.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.rtr;

import android.hardware.Camera;

@Deprecated
public interface RealtimeOCR extends Camera.PreviewCallback {

  void setRTRStatusListener(RTRListener rtrListener);

  boolean isRTRMode();

  void useRTR(boolean rtr);

  void startRTR();

  void reStartRTR();

  boolean isRTRInProgress();

  void clearRecognitionResults();

  void stopRTR();
}
