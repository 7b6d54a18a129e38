/*
 * Immutable voice record. It is filled with all four values from the voice list, or built from
 * language code and name alone for a request. gson serializes its non-transient fields.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

// A Cloud TTS voice: an entry of the voice list, and the "voice" part of a synthesize request.
public class GCPVoice {
    private final String languageCode;
    private final String name;
    private final ESSMLlVoiceGender ssmlGender;
    // Listed by the voices call but not accepted in a request, so gson leaves it out.
    private final transient int naturalSampleRateHertz;

    public GCPVoice(String languageCode, String name) {
        // Gender is null and rate is 0, so a request built this way sends only languageCode and
        // name, because gson skips null fields.
        this(languageCode, name, null, 0);
    }

    public GCPVoice(String languageCode, String name, ESSMLlVoiceGender ssmlGender, int naturalSampleRateHertz) {
        this.languageCode = languageCode;
        this.name = name;
        this.ssmlGender = ssmlGender;
        this.naturalSampleRateHertz = naturalSampleRateHertz;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for voices made with the two-argument constructor.
     */
    public ESSMLlVoiceGender getESSMLlGender() {
        return ssmlGender;
    }
}
