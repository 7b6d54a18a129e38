/*
 * Reasons passed to RTRListener.onRTRStop when real-time recognition ends.
 */
package com.lordedor.interfree.teldetia.renewal.ocr.rtr;

@Deprecated
public enum RTRError {
  TextTooSmall, TimeExpired, NetworkError
}
