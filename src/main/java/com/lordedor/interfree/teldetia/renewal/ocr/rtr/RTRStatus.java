/*
 * Status values delivered through RTRListener.onRTRStatus during recognition and translation.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.rtr;

@Deprecated
public enum RTRStatus {
  RTRNotReady, RTRRecognizing, RTRTranslating,
  RTRTranslateSuccess, RTRTranslateFailed
}
