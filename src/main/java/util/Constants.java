package util;

import android.os.Build;

/**
 * The flag is computed once, when the class loads.
 */
public final class Constants {
    /** Runtime permissions exist from API 23. */
    public static boolean needsPermissionCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
}
