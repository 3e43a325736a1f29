package screen;

import android.content.res.Resources;

/** Screen width and the grid gap (4dp), in px, for sizing the store's grids. */
public final class ListUtils {
    /**
     * Both values are read once, at class load, from system metrics.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int gridGap = Math.round(4 * Resources.getSystem().getDisplayMetrics().density);
}
