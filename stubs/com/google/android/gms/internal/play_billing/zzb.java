// Stand-in for Play Billing's internal logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zzb {
    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }
}
