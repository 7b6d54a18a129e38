/*
 * Voice gender values for Cloud TTS, with a lenient conversion from the gender string in the voice
 * list.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

// Cloud TTS "ssmlGender" value of a voice.
public enum ESSMLlVoiceGender {
    SSML_VOICE_GENDER_UNSPECIFIED,
    MALE,
    FEMALE,
    NEUTRAL;

    public static ESSMLlVoiceGender convert(String gender) {
        // The match is by exact name: "FEMALE" gives FEMALE, while "female", null or any unknown
        // value gives SSML_VOICE_GENDER_UNSPECIFIED.
        for (ESSMLlVoiceGender value : values()) {
            if (value.name().equals(gender))
                return value;
        }
        return SSML_VOICE_GENDER_UNSPECIFIED;
    }
}
