package com.p.launcher.util;

import android.content.Context;
import android.content.res.Configuration;

import com.umeng.analytics.MobclickAgent;

public final class Themes {
    public static void onEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    /** -1 unless the system is in night mode; else a dark colour for the UI part (2 = drawer). */
    public static int getDarkModeColor(Context context, int part) {
        // The mask keeps only the night bits of uiMode, so "undefined" also returns -1.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != Configuration.UI_MODE_NIGHT_YES) {
            return -1;
        }
        // Both are opaque ARGB colours: part 2 gets 0xFF1F1F1F, every other part gets 0xFF121212.
        return part == 2 ? 0xFF1F1F1F : 0xFF121212;
    }
}
