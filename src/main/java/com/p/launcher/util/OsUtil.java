/*
 * Checks whether the usage-stats app op is allowed for this app's own uid and package.
 */
package com.p.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public final class OsUtil {
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so MODE_DEFAULT gives false; unsafeCheckOpNoThrow needs API
        // 29.
        return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
