package com.p.launcher;

import android.content.ComponentName;

/** An app shown in the launcher, named by its launcher activity. */
public class AppInfo {
    /**
     * Taken from a launch intent's component, which can be null.
     */
    public ComponentName componentName;
}
