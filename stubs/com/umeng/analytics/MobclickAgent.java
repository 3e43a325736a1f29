// Stand-in for the umeng analytics agent: each call only logs one line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    public static void onEvent(Context ctx, String event) {
        Log.d("MobclickAgent", "onEvent " + event);
    }

    public static void onEvent(Context ctx, String event, String value) {
        Log.d("MobclickAgent", "onEvent " + event + " " + value);
    }

    public static void onResume(Context ctx) {
        Log.d("MobclickAgent", "onResume");
    }

    public static void onPause(Context ctx) {
        Log.d("MobclickAgent", "onPause");
    }
}
