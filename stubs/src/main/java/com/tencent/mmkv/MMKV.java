package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native libmmkv.so is built for Android's
 * bionic libc and cannot be loaded on the JVM that runs this app under Robolectric. Each store id
 * is kept in a SharedPreferences file of that name; only the members the app calls are here.
 */
public class MMKV {
    private static Context appContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Must run before any store is opened; returns the directory the stores live in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public int decodeInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /** Writes at once, as MMKV does; the returned editor's apply() or commit() has nothing left to do. */
    public SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        return preferences.edit();
    }

    /** Removes every key at once, as MMKV does. */
    public SharedPreferences.Editor clear() {
        preferences.edit().clear().commit();
        return preferences.edit();
    }
}
