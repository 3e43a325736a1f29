/*
 * Keeps one instance, created on the first getInstance call under the class lock so concurrent
 * first calls share it, along with one IconCache made with that instance.
 */
package com.p.launcher;

import android.content.Context;

/** App-wide launcher state, one per process. */
public class LauncherAppState {
    private static LauncherAppState instance;
    private final IconCache iconCache = new IconCache();

    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) instance = new LauncherAppState();
        return instance;
    }

    public IconCache getIconCache() {
        return iconCache;
    }
}
