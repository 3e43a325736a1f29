package wallpaper;

import android.content.Context;

/** Applies a wallpaper with a context. */
public interface WallpaperApplier {
    /**
     * Implementations may throw any exception; callers must catch it.
     */
    void apply(Context context) throws Exception;
}
