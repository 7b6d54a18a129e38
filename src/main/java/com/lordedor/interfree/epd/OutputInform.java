/*
 * A holder object, because an int argument could not carry a count back.
 */
package com.lordedor.interfree.epd;

/**
 * Filled by FrontEnd.ClientFEProcRUN with the number of bytes written to its output buffer.
 */
public class OutputInform {
    public int sizeOutput;
}
