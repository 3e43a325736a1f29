/*
 * Singleton that reads and writes named SharedPreferences files through the application context,
 * rebuilt whenever a call passes a different application context.
 */
package prefs;

import android.content.Context;

/** Reads and writes named SharedPreferences files through the application context. */
public final class PrefsHelper {
    private static PrefsHelper instance;
    public final Context context;

    private PrefsHelper(Context context) {
        this.context = context;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        // Keeping only the application context means an activity passed in is never retained.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PrefsHelper(app);
        }
        return instance;
    }

    public static String getPrefsName(Context context) {
        // Same file name Android's default shared preferences use.
        return context.getPackageName() + "_preferences";
    }

    public void putBoolean(String prefsName, String key, boolean v) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, v).apply();
    }

    /**
     * The default comes first, before the file name and key.
     */
    public int getInt(int def, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, def);
    }
}
