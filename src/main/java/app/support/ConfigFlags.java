package app.support;

import android.util.DisplayMetrics;
import android.view.View;

/** Device and feature flags; filled once by androidx.profileinstaller.ConfigFlagsInit kind 1. */
public final class ConfigFlags {
    public static boolean skipBlur;
    public static boolean supportsRealMetrics;
    public static boolean initialized;

    /** Whether the theme-wallpaper apply waits 2 s. */
    public static boolean needsDelay() {
        // Always false, so the apply never waits.
        return false;
    }

    /** Feature switch of the guide's theme step; off by default. */
    public static boolean isEnabled() {
        // Always false, so the theme step stays off.
        return false;
    }

    public static int dpToPx(float dp, DisplayMetrics dm) {
        // Rounds to nearest: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * dm.density);
    }

    /** Light or dark status and navigation bar icons; never throws. */
    public static void updateSystemUi(View decor, boolean light) {
        try {
            int flags = decor.getSystemUiVisibility();
            int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            // Only the two light-bar bits are set or cleared; all other visibility flags pass
            // through.
            decor.setSystemUiVisibility(light ? flags | lightBars : flags & ~lightBars);
        } catch (Exception ignored) {
        }
    }

    public static void applySystemBarStyle(View decor, boolean light) {
        updateSystemUi(decor, light);
    }
}
