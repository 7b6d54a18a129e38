/*
 * Groups voices by language code in a HashMap and keeps each language's voices in the order they
 * were added. Lookups return null, not an empty list, for a code that has no voices.
 */
package com.lordedor.interfree.teldetia.renewal.module.audio.tts.gcp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Cloud TTS voices grouped by language code.
public class VoiceCollection {
    private final Map<String, List<GCPVoice>> voices = new HashMap<>();

    public void add(String languageCode, GCPVoice voice) {
        List<GCPVoice> list = voices.get(languageCode);
        // The first voice for a code creates its list. Duplicates are not checked, so adding the
        // same voice twice lists it twice.
        if (list == null) {
            list = new ArrayList<>();
            voices.put(languageCode, list);
        }
        list.add(voice);
    }

    public List<GCPVoice> getGCPVoices(String languageCode) {
        // Returns the stored list itself, so changes the caller makes to it change the collection.
        return voices.get(languageCode);
    }

    public List<String> getNames(String languageCode) {
        List<GCPVoice> list = voices.get(languageCode);
        if (list == null)
            return null;
        // A new list on every call, in insertion order.
        List<String> names = new ArrayList<>();
        for (GCPVoice voice : list)
            names.add(voice.getName());
        return names;
    }
}
