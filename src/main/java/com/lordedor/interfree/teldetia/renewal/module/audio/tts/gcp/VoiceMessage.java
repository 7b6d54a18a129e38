/*
 * Assembles a synthesize request body from Input, GCPVoice and AudioConfig through its Builder and
 * turns it into JSON with gson. Field names become JSON keys, giving
 * {"input":{...},"voice":{...},"audioConfig":{...}}. Any part that was not added stays null and is
 * left out.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

import com.google.gson.Gson;

// Body of a text:synthesize request; toString() gives its JSON.
public class VoiceMessage {
    private final Input input;
    private final GCPVoice voice;
    private final AudioConfig audioConfig;

    private VoiceMessage(Input input, GCPVoice voice, AudioConfig audioConfig) {
        this.input = input;
        this.voice = voice;
        this.audioConfig = audioConfig;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call; the transient naturalSampleRateHertz of GCPVoice is
        // skipped.
        return new Gson().toJson(this);
    }

    public static class Builder {
        private Input input;
        private GCPVoice voice;
        private AudioConfig audioConfig;

        /**
         * The three overloads choose the field by argument type; calling one twice keeps the last
         * value.
         */
        public Builder addParameter(Input input) {
            this.input = input;
            return this;
        }

        public Builder addParameter(GCPVoice voice) {
            this.voice = voice;
            return this;
        }

        public Builder addParameter(AudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        public VoiceMessage build() {
            return new VoiceMessage(input, voice, audioConfig);
        }
    }
}
