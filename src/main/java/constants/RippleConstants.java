/*
 * Exposes the device's SDK level, read once when the class loads.
 */
package constants;

import android.os.Build;

public final class RippleConstants {
    public static int sdkInt = Build.VERSION.SDK_INT;
}
