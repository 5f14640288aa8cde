/*
 * Static getters and setters over one private SharedPreferences file shared by the whole app.
 * Writes use apply(), so reads see them at once while the disk write happens in the background. A
 * missing key reads as "", 0 or false, the same as a stored default value; contains tells the two
 * apart.
 */
package com.bellelin.rajasthaniturban.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in one SharedPreferences file.
 */
public class PrefsHelper {

    public static final String urlIndexKey = "url_index";
    private static final String PREFS_NAME = "rajasthaniturban_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        // Also applied at once in memory, so a following contains returns false.
        prefs(context).edit().remove(key).apply();
    }
}
