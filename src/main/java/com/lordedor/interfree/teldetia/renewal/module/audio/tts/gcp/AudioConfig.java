/*
 * Immutable "audioConfig" object of a Cloud TTS synthesize request; it is created through its
 * Builder and serialized by gson as part of VoiceMessage.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

// "audioConfig" part of a synthesize request.
public class AudioConfig {
    private final EAudioEncoding audioEncoding;

    private AudioConfig(EAudioEncoding audioEncoding) {
        this.audioEncoding = audioEncoding;
    }

    public static class Builder {
        private EAudioEncoding audioEncoding;

        public Builder addAudioEncoding(EAudioEncoding audioEncoding) {
            this.audioEncoding = audioEncoding;
            return this;
        }

        public AudioConfig build() {
            // If the encoding is never set it stays null, and gson then leaves "audioEncoding" out
            // of the JSON.
            return new AudioConfig(audioEncoding);
        }
    }
}
