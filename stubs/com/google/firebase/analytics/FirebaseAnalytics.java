// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served on Maven Central): one shared instance.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            // The context is ignored, and this stub has no logging methods.
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
