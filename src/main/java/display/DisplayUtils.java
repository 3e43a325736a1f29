package display;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

/** Display-wide drawing switches and the wallpaper-from-resource helper. */
public final class DisplayUtils {
    /** Draw previews with rounded corners. */
    public static boolean roundEnabled = true;

    public static void setWallpaperResource(Context ctx, Resources res, int resId) {
        try {
            // decodeResource can return null. Every Throwable, including out-of-memory, is
            // swallowed, so callers get no failure signal.
            WallpaperManager.getInstance(ctx).setBitmap(BitmapFactory.decodeResource(res, resId));
        } catch (Throwable ignored) {
        }
    }
}
