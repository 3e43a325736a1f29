/*
 * Static helpers that read and write launcher settings through LauncherPrefs and PrefsHelper, with
 * defaults taken from resources, plus two lookups involving other packages: a store-app check that
 * fills a cached string in the background, and a blocking advertising-ID read over a bound
 * service. Background work goes to TaskExecutor's shared pool or to a fresh thread.
 */
package app.support;

import common.MathUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.guide.animation.CallbackRunnable;

import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.l0_2;
import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherApplication;
import com.p.launcher.Utilities;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.OsUtil;
import com.p.launcher.util.Themes;

import prefs.PrefsHelper;

import adid.AdIdClient;
import adid.AdServiceConnection;

import java.io.IOException;

public abstract class LauncherHelper {

    /**
     * Empty until filled; while empty, getVendingInfo checks for the store app and starts a
     * background load.
     */
    public static String cachedInstallerInfo = "";

    /**
     * The runnable and callback are wrapped together and queued on the shared pool, so this
     * returns at once.
     */
    public static void executeAsync(Runnable runnable, ResultCallback callback) {
        TaskExecutor.execute(new CallbackRunnable(2, runnable, callback));
    }

    public static Boolean getShowDockAppLabel(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_dock_show_label", LauncherApplication.getContext().getResources().getBoolean(R.bool.show_app_name));
    }

    public static int getPrefFolderBackgroundColor(Context context, long id) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        // Each folder id gets its own key built from this prefix, so folders keep separate
        // colours.
        String key = MathUtils.withPrefix(id, "pref_folder_background_color_");
        return prefs.getInt(prefs.context.getResources().getInteger(R.color.folder_background_color_default), prefsName, key);
    }

    public static boolean getIsFirstRunGuide(Context context) {
        boolean result = false;
        try {
            boolean showGuide = LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_guide", true);
            if (Utilities.IS_PARALLAX_LAUNCHER) {
                // With no stored install time the default -1 makes the elapsed time exceed
                // 17280000 ms, so the guide is skipped.
                long installTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("key_current_version_install_time", -1L);
                if (System.currentTimeMillis() - installTime > 17280000L) {
                    return result;
                }
                // Under this build flag the guide also stays hidden once usage-stats permission is
                // granted; otherwise the stored flag decides.
                if (OsUtil.hasUsageStatsPermission(context)) {
                    return result;
                }
            }
            result = showGuide;
            return result;
        } catch (Exception e) {
            // A failed read is repaired by writing false with a synchronous commit, so later reads
            // get false instead of failing again.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_first_run_guide").putBoolean("pref_first_run_guide", false).commit();
            return false;
        }
    }

    /**
     * Only the nine listed gesture keys are read, each from a preference of the same name with a
     * null default; any other key returns null, and a null key throws on equals.
     */
    public static String getGestureAppsPkg(Context context, String key) {
        if (key.equals("pref_gesture_swipe_down_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_swipe_down_string", null);
        }
        if (key.equals("pref_gesture_swipe_up_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_swipe_up_string", null);
        }
        if (key.equals("pref_gesture_pinch_in_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_pinch_in_string", null);
        }
        if (key.equals("pref_gesture_pinch_out_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_pinch_out_string", null);
        }
        if (key.equals("pref_gesture_desktop_double_tap_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_desktop_double_tap_string", null);
        }
        if (key.equals("pref_gesture_two_fingers_up_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_up_string", null);
        }
        if (key.equals("pref_gesture_two_fingers_down_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_down_string", null);
        }
        if (key.equals("pref_gesture_two_fingers_rotate_ccw_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_rotate_ccw_string", null);
        }
        if (key.equals("pref_gesture_two_fingers_rotate_cw_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_rotate_cw_string", null);
        }
        return null;
    }

    public static boolean getIsFirstRunWelcome(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_welcome", true);
    }

    public static String getHideAppsPkg(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "");
    }

    /**
     * Returns the cached value once non-empty, an empty string when the store app is missing, and
     * otherwise the text "null" rather than a null reference; each such call starts another thread
     * until the cache fills.
     */
    public static String getVendingInfo(Context context) {
        if (TextUtils.isEmpty(cachedInstallerInfo)) {
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception unused) {
                return "";
            }
            // The value is loaded in the background; "null" is returned until it is available.
            new Thread(new e0_2(context, 9)).start();
            return "null";
        }
        return cachedInstallerInfo;
    }

    public static l0_2 getAdvertisingInfo(Context context) {
        try {
            // Calls from the main thread fail with IllegalStateException, which, like every
            // failure here, leaves through sneakyThrow unchanged.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }
            // Throws NameNotFoundException if the store app is absent, before any binding is
            // tried.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            AdServiceConnection connection = new AdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // A failed bind is still released.
                context.unbindService(connection);
                throw new IOException("Google Play connection failed");
            }
            // Both reads run while bound; the finally block unbinds whether they succeed or throw,
            // and only the id is passed into the returned object.
            try {
                IBinder binder = connection.getBinder();
                AdIdClient client = new AdIdClient(binder);
                String id = client.getId();
                client.readFlag();
                return new l0_2(id);
            } finally {
                context.unbindService(connection);
            }
        } catch (Throwable t) {
            // Rethrows the original throwable, so callers can receive checked exceptions such as
            // IOException that this method does not declare.
            throw sneakyThrow(t);
        }
    }

    /**
     * Light and Transparent give fixed values, Dark depends on Themes.getDarkModeColor, Blur
     * wallpaper gives black, and any other style reads a custom colour defaulting to black.
     */
    public static int getDrawerBgColor(Context context) {
        String colorStyle = LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark");
        if (TextUtils.equals(colorStyle, "Light")) {
            return -855310;
        }
        if (TextUtils.equals(colorStyle, "Dark")) {
            return Themes.getDarkModeColor(context, 2) != -1 ? Color.TRANSPARENT : 1610612736;
        } else if (TextUtils.equals(colorStyle, "Transparent")) {
            return Color.TRANSPARENT;
        } else {
            if (TextUtils.equals(colorStyle, "Blur wallpaper")) {
                return Color.BLACK;
            }
            return LauncherPrefs.getIntCustomDefault(context, Color.BLACK, "pref_drawer_bg_color");
        }
    }

    public static String getDrawerBgColorStyle(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark");
    }

    /**
     * Also sets the drawer label colour: black for Light, white for Dark or Transparent, and no
     * write for other styles, which 100 marks.
     */
    public static void setDrawerBgColorStyle(Context context, String style) {
        int color;
        if (TextUtils.equals(style, "Light")) {
            color = Color.BLACK;
        } else {
            color = (TextUtils.equals(style, "Dark") || TextUtils.equals(style, "Transparent")) ? Color.WHITE : 100;
        }
        if (color != 100) {
            LauncherPrefs.putInt(context, color, "pref_drawer_icon_label_color");
        }
        LauncherPrefs.putString(context, "pref_drawer_bg_color_style", style);
    }

    /**
     * With no stored value the default is the launcher activity's intent serialized by toUri(0);
     * the key is keyPrefix joined with the _shortcut_intent suffix.
     */
    public static String getShortcutIntent(Context context, String keyPrefix) {
        return LauncherPrefs.getStringCustomDefault(context, MathUtils.withSuffix(keyPrefix, "_shortcut_intent"), new Intent(context, Launcher.class).toUri(0));
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts throwing
        // any Throwable; the cast is erased at run time and the method never returns normally.
        throw (T) thrown;
    }
}
