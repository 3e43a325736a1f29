package android.app.wallpaper;

/** Empty stand-in: android-all 15 lacks this class, and WallpaperManager fails to load without it. */
public final class WallpaperDescription {
}
