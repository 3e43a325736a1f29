package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

/** An art source: its service and, when it has one, its settings screen. */
public class Source {
    public final ComponentName component;
    public final String title;
    /**
     * Null when the source declares no settings screen; only then does the chooser omit the
     * settings icon.
     */
    public final ComponentName settingsActivity;

    public Source(ComponentName component, String title, ComponentName settingsActivity) {
        this.component = component;
        this.title = title;
        this.settingsActivity = settingsActivity;
    }
}
