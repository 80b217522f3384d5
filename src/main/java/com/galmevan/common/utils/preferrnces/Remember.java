package com.galmevan.common.utils.preferrnces;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key-value store over one SharedPreferences file; init must run before any get or put.
 */
public class Remember {

    private static final Remember INSTANCE = new Remember();
    /**
     * Static: one store for all callers; calling init again switches every caller to the new file.
     */
    private static SharedPreferences preferences;

    /**
     * Protected: instances come from init, or through a subclass.
     */
    protected Remember() {
    }

    /**
     * Opens the named private preferences file of the application context.
     */
    public static synchronized Remember init(Context context, String sharedPrefsName) {
        // The application context, so no activity is kept by the static field.
        preferences = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return INSTANCE;
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously; the value can be read back at once from memory.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        // Returns the fallback when the key is missing; a value stored with another type throws
        // ClassCastException.
        return preferences.getString(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }
}
