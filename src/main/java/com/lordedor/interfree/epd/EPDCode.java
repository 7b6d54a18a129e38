/*
 * The two states an EPDListener receives through onState.
 */
package com.lordedor.interfree.epd;

/**
 * Speech end-point states reported by ClientFrontEnd.
 */
public enum EPDCode {
    STATE_EPD_SPEECH_START_POINT,
    STATE_EPD_SPEECH_END_POINT
}
