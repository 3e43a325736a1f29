package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The one event wrapper every Analytics.logEvent goes through. */
public final class Analytics {
    /**
     * Passes all three arguments straight to MobclickAgent.
     */
    public static void logEvent(Context ctx, String event, String value) {
        MobclickAgent.onEvent(ctx, event, value);
    }

    /** Calls nothing on ctx: callers may pass a service that was never attached. */
    public static void logEvent(Context ctx, String event) {
        MobclickAgent.onEvent(ctx, event);
    }

    /**
     * Wall-clock milliseconds, so the value jumps if the device clock is changed.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
