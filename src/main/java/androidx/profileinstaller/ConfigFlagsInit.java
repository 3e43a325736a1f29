/*
 * Runnable that, for kind 1, treats its target as a Context and fills the static ConfigFlags. Blur
 * is skipped on low-RAM devices, real metrics require API 17 or later, and initialized is set
 * last, after both flags.
 */
package androidx.profileinstaller;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.support.ConfigFlags;

/** Runnable by kind: 1 initialises ConfigFlags from the context. */
public final class ConfigFlagsInit implements Runnable {
    public final Object target;
    public final int kind;

    public ConfigFlagsInit(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ActivityManager am = (ActivityManager) ((Context) target).getSystemService(Context.ACTIVITY_SERVICE);
            // A missing activity service leaves skipBlur false.
            ConfigFlags.skipBlur = am != null && am.isLowRamDevice();
            ConfigFlags.supportsRealMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
            ConfigFlags.initialized = true;
        }
    }
}
