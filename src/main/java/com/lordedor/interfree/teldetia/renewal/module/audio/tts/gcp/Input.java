/*
 * Immutable "input" object that holds the text to synthesize; gson writes it as {"text": ...}.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

// "input" part of a synthesize request.
public class Input {
    private final String text;

    public Input(String text) {
        this.text = text;
    }
}
