// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): keeps the logged
// events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /**
     * Not in the real class; tests read the stored events here.
     */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
