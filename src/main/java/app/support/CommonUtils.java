/*
 * Static helpers over the saved-wallpaper folder, which sits under
 * KKStoreTabHostActivity.storePath. The class also covers video-wallpaper preferences, toasts, dp
 * and colour conversion, and quiet stream closing. init and getSavedWallpapers check storePath for
 * null and do nothing or return an empty list when it is unset. Several methods are plain aliases
 * that forward to another method here.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.Toast;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Toasts, saved-wallpaper files and small settings shared by the store, sidebar and media code. */
public final class CommonUtils {
    /**
     * Name of the preference file that both video setters write into.
     */
    static final String PREFS_VIDEO = "video_path_name";

    /** Saved wallpapers: {@code <storePath>/.ThemePlay/wallpaper/}. */
    public static File wallpaperDir() {
        return new File(KKStoreTabHostActivity.storePath, ".ThemePlay/wallpaper");
    }

    public static Toast makeToast(Context ctx, int duration, String text) {
        return Toast.makeText(ctx, text, duration);
    }

    /**
     * The overloads differ in argument order: the text version takes the duration second, the
     * resource-id version third.
     */
    public static Toast makeToast(Context ctx, int resId, int duration) {
        return Toast.makeText(ctx, resId, duration);
    }

    public static void init() {
        // Creates the thumb folder and any missing parents. The result of mkdirs is ignored, so a
        // failure is silent.
        if (KKStoreTabHostActivity.storePath != null) new File(wallpaperDir(), "thumb").mkdirs();
    }

    public static void saveVideoWallpaperSetting(Context ctx, String path) {
        ctx.getSharedPreferences(PREFS_VIDEO, Context.MODE_MULTI_PROCESS).edit().putString("video_path", path).apply();
    }

    public static void saveVideoPath(Context ctx, String path) {
        saveVideoWallpaperSetting(ctx, path);
    }

    public static void saveVideoWallpaperName(Context ctx, String name) {
        ctx.getSharedPreferences(PREFS_VIDEO, Context.MODE_MULTI_PROCESS).edit().putString("video_name", name).apply();
    }

    public static void saveVideoName(Context ctx, String name) {
        saveVideoWallpaperName(ctx, name);
    }

    public static void deleteFile(String path) {
        try {
            File f = new File(path);
            // A missing file is not an error and the result of delete is ignored. A null path's
            // NullPointerException is a runtime exception, so it is caught too.
            if (f.exists()) f.delete();
        } catch (RuntimeException ignored) {
        }
    }

    public static void deleteThumbnail(String fileName) {
        File f = new File(fileName);
        // An absolute name maps into the thumb folder beside it: /x/wallpaper/a.jpg deletes
        // /x/wallpaper/thumb/a.jpg. A relative name such as a.jpg resolves under
        // wallpaperDir()/thumb.
        deleteFile(new File(f.isAbsolute() ? f.getParentFile() : wallpaperDir(), "thumb/" + f.getName()).getPath());
    }

    /** Thumbnail paths in {@code thumb/}, newest first. */
    public static ArrayList<String> getSavedWallpapers() {
        ArrayList<String> list = new ArrayList<>();
        // Gives an empty list both when storePath is unset and when the folder is missing or
        // unreadable, because listFiles returns null in those cases.
        File[] files = KKStoreTabHostActivity.storePath == null ? null : new File(wallpaperDir(), "thumb").listFiles();
        if (files == null) return list;
        // Newest first. Long.compare avoids the overflow that subtracting two timestamps into an
        // int could cause.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) if (f.isFile()) list.add(f.getAbsolutePath());
        return list;
    }

    public static ArrayList getLocalWallpapers() {
        return new ArrayList<>(getSavedWallpapers());
    }

    /** True when the current live wallpaper is the service named className. */
    public static boolean isServiceRunning(Context ctx, String className) {
        return settings.Analytics.isServiceRunning(ctx, className);
    }

    public static void setEyeProtectionEnabled(Context ctx, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_eye_protection", enabled).apply();
        // apply updates the in-memory value before the broadcast goes out, so a receiver that
        // reads the preference sees the new setting. setPackage limits delivery to this app.
        ctx.sendBroadcast(new Intent("action_update_tools_view_eye_protection").setPackage(ctx.getPackageName()));
    }

    public static int dpToPx(Context ctx, int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 1.5 gives
        // 15.0 + 0.5, so 15, and 3 dp gives 4.5 + 0.5, so 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getAttrColor(Context ctx, int attr, int def) {
        TypedValue tv = new TypedValue();
        if (!ctx.getTheme().resolveAttribute(attr, tv, true)) return def;
        // A literal colour comes back in data. Otherwise the resource id is looked up, and a zero
        // id or a failed lookup returns def.
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) return tv.data;
        try {
            return tv.resourceId != 0 ? ctx.getColor(tv.resourceId) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * Accepts null and drops close errors.
     */
    public static void closeInputStream(InputStream in) {
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeOutputStream(OutputStream out) {
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeInput(InputStream in) {
        closeInputStream(in);
    }

    public static void closeOutput(OutputStream out) {
        closeOutputStream(out);
    }
}
