/*
 * Static forwarders that let callers store live-wallpaper settings and log events under these
 * names; each setter passes its arguments unchanged to the matching method inherited from
 * settings.Analytics, and logEvent hands off to analytics.Analytics.
 */
package common;

import android.content.Context;

/** Live-wallpaper settings under the names the runnables use, and the event logger. */
public final class Analytics extends settings.Analytics {
    public static void setWaveWallpaperFile(Context ctx, String path) {
        setXperiaz01Background(ctx, path);
    }

    public static void setLiveWallpaper(Context ctx, Class<?> cls) {
        setWallpaperService(ctx, cls);
    }

    public static void setParticleWallpaperName(Context ctx, String name) {
        setParticleName(ctx, name);
    }

    public static void setParticleWallpaperFile(Context ctx, String path) {
        setParticleBackground(ctx, path);
    }

    public static void logEvent(Context ctx, String event) {
        analytics.Analytics.logEvent(ctx, event);
    }
}
