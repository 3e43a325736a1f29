/*
 * Stores the application context in a static field once onCreate runs, so getContext returns null
 * before then; onCreate also initialises NetworkUtils with this application.
 */
package com.p.launcher;

import android.content.Context;

import launcherapp.LauncherAppContext;

public class LauncherApplication extends LauncherAppContext {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        net.NetworkUtils.init(this);
    }
}
