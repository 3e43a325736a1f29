/*
 * Converts dp to whole pixels using the display density; 1.5dp at density 2 rounds to 3.
 */
package ui;

import android.content.Context;

public final class DisplayUtils {
    public static int dpToPx(Context ctx, float dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }
}
