/*
 * Gives the settings.Analytics wallpaper setters additional names. Each method passes its
 * arguments unchanged to one inherited static method and adds no logic of its own.
 */
package util;

import android.content.Context;

/** The "my wallpapers" names of the live-wallpaper settings. */
public final class Analytics extends settings.Analytics {
    /**
     * Passes the background and the mask on in the same order.
     */
    public static void setWaterRippleWallpaper(Context ctx, String bg, String mask) {
        setRippleBackground(ctx, bg, mask);
    }

    /**
     * Returns the inherited isServiceRunning result for the given class name.
     */
    public static boolean isLiveWallpaperRunning(Context ctx, String className) {
        return isServiceRunning(ctx, className);
    }

    public static void setLiveWallpaper(Context ctx, Class<?> cls) {
        setWallpaperService(ctx, cls);
    }

    public static void saveBezierClockName(Context ctx, String s) {
        setBezierName(ctx, s);
    }

    public static void saveBezierClockBackground(Context ctx, String s) {
        setBezierBackground(ctx, s);
    }

    /**
     * Saves through setClockBackground, whose name does not follow this method's name.
     */
    public static void saveHypnoticClockBackground(Context ctx, String s) {
        setClockBackground(ctx, s);
    }

    public static void saveParticleName(Context ctx, String s) {
        setParticleName(ctx, s);
    }

    public static void saveParticleBackground(Context ctx, String s) {
        setParticleBackground(ctx, s);
    }

    public static void saveXperiaZ01Background(Context ctx, String s) {
        setXperiaz01Background(ctx, s);
    }

    public static void saveXperiaZ02Background(Context ctx, String s) {
        setXperiaz02Background(ctx, s);
    }

    public static void saveXperiaZ03Background(Context ctx, String s) {
        setXperiaz03Background(ctx, s);
    }

    /**
     * Stores the folder through the same setter that holds the space background.
     */
    public static void saveSpaceWallpaperFolder(Context ctx, String s) {
        setSpaceBackground(ctx, s);
    }
}
