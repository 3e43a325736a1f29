package app.wallpaper;

import android.content.Context;

/** Holds the Activity a wallpaper list runs in; wallpaper taps open their screens from it. */
public class WallpaperHost {
    /**
     * Typed as Context, but screens are opened from it, so pass the Activity.
     */
    public final Context context;

    public WallpaperHost(Context context) {
        this.context = context;
    }
}
