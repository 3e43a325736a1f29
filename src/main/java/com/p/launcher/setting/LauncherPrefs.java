/*
 * Static getters and setters over the app's default SharedPreferences. Every write uses apply,
 * which queues the disk write asynchronously while later reads in the same process already see the
 * new value.
 */
package com.p.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/** Launcher settings in the default SharedPreferences. */
public final class LauncherPrefs {
    /**
     * Returns def when the key is missing; a value of another type stored under the key makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean getBooleanCustomDefault(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static String getStringCustomDefault(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    /**
     * Unlike the boolean and string methods, the int getter and putInt take the key last, after
     * the value or default.
     */
    public static int getIntCustomDefault(Context context, int def, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def);
    }

    public static void putInt(Context context, int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
