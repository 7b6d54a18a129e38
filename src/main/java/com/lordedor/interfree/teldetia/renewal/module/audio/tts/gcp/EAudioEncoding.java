/*
 * The only encoding on offer, so every request asks for MP3 audio.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

// Cloud TTS "audioEncoding" value; gson writes the constant's name.
public enum EAudioEncoding {
    MP3
}
