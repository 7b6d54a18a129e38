/*
 * Implementations get detector states and log text through separate callbacks.
 */
package com.lordedor.interfree.epd;

/**
 * Receives the end-point states and log lines of ClientFrontEnd.
 */
public interface EPDListener {
    void onState(EPDCode code);

    void onLog(String log);
}
