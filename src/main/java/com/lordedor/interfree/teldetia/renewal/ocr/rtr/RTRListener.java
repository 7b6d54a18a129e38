/*
 * Notifies real-time recognition start, stop with an error reason, and status changes.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.rtr;

@Deprecated
public interface RTRListener {

  void onRTRStatus(RTRStatus status);

  void onRTRStart();

  void onRTRStop(RTRError errorType);

}
