/*
 * Saves the settings of each live wallpaper as strings in one shared preferences file, and opens
 * the system screens that apply a wallpaper. The setter methods write one key each through put.
 * setRippleBackground also broadcasts the change and opens the preview only when the wave service
 * isn't already the current wallpaper. openPreview tries the preview of a specific service first
 * and falls back to the general chooser.
 */
package settings;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import waveengine.LiveWallpaperEngine;

/** Live-wallpaper settings: what each live wallpaper shows, and the system chooser that applies it. */
public class Analytics {
    public static final String PREFS = "live_wallpaper_shared_preferences";
    /**
     * Used as a class name inside this app's own package, both to build the preview component and
     * to compare against the running wallpaper.
     */
    static final String WAVE_SERVICE = "com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService";

    protected Analytics() {
    }

    public static SharedPreferences prefs(Context ctx) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when it changed on disk.
        // That way a wallpaper service in another process sees new values.
        return ctx.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    static void put(Context ctx, String key, String value) {
        // apply writes in the background, so a reader in another process may briefly see the old
        // value.
        prefs(ctx).edit().putString(key, value).apply();
    }

    /** Saves the ripple background and mask (relative to the store path) and tells the running ripple wallpaper. */
    public static void setRippleBackground(Context ctx, String bg, String mask) {
        // Both keys are written in one edit, so a reader never sees one updated without the other.
        prefs(ctx).edit().putString(LiveWallpaperEngine.KEY_BACKGROUND, bg).putString(LiveWallpaperEngine.KEY_MASK, mask).apply();
        // setPackage limits the broadcast to receivers in this app.
        ctx.sendBroadcast(new Intent("action_change_wave_wallpaper").setPackage(ctx.getPackageName()));
        // When the wave wallpaper already runs, the broadcast alone updates it, and no preview is
        // opened.
        if (!isServiceRunning(ctx, WAVE_SERVICE)) {
            openPreview(ctx, new ComponentName(ctx.getPackageName(), WAVE_SERVICE));
        }
    }

    /** Opens the system preview of the live wallpaper cls, or the chooser where there is none. */
    public static void setWallpaperService(Context ctx, Class<?> cls) {
        openPreview(ctx, new ComponentName(ctx, cls));
    }

    static void openPreview(Context ctx, ComponentName service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the direct preview; the general chooser makes the
            // user pick the wallpaper.
            Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            if (!(ctx instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(chooser);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static void setBezierName(Context ctx, String name) {
        // Each setter below stores a name or path under its own key for one wallpaper to read.
        put(ctx, "bezier_clock_name", name);
    }

    public static void setBezierBackground(Context ctx, String path) {
        put(ctx, "bezier_clock_background_path", path);
    }

    public static void setParticleName(Context ctx, String name) {
        put(ctx, "particle_name", name);
    }

    public static void setParticleBackground(Context ctx, String path) {
        put(ctx, "particle_background_path", path);
    }

    public static void setClockBackground(Context ctx, String path) {
        put(ctx, "hypnotic_clock_background_path", path);
    }

    public static void setXperiaz01Background(Context ctx, String path) {
        put(ctx, "xpzria01_wallpaper_background_path", path);
    }

    public static void setXperiaz02Background(Context ctx, String path) {
        put(ctx, "xpzria02_wallpaper_background_path", path);
    }

    public static void setXperiaz03Background(Context ctx, String path) {
        put(ctx, "xpzria03_wallpaper_background_path", path);
    }

    public static void setSpaceBackground(Context ctx, String folder) {
        put(ctx, "space_folder_path", folder);
    }

    /** Whether the current live wallpaper is the service className. */
    public static boolean isServiceRunning(Context ctx, String className) {
        // getWallpaperInfo returns null when the current wallpaper is static, which gives false.
        WallpaperInfo info = WallpaperManager.getInstance(ctx).getWallpaperInfo();
        // Only the service class name is compared, not the package.
        return info != null && info.getServiceName().equals(className);
    }
}
