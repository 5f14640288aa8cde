// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served on Maven Central): one shared instance that only counts logged events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private int eventCount;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        eventCount++;
    }

    public int getEventCount() {
        return eventCount;
    }
}
