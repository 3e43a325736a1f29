package com.google.android.material.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Calendar permission check and request (app code under a library package name). */
public final class CalendarPermission {
    /** 0 when READ_CALENDAR is granted. */
    public static int check(Context ctx) {
        // Returns PERMISSION_DENIED (-1) when the permission is not granted.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALENDAR);
    }

    public static void request(Activity act, String[] perms) {
        // The request code is always 1. The result comes back through the activity's
        // onRequestPermissionsResult with that code.
        ActivityCompat.requestPermissions(act, perms, 1);
    }
}
