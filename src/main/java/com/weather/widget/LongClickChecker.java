package com.weather.widget;

import android.view.View;

/** Holds the view whose long click TaskRunner kind 1 performs once the long-press timeout passes. */
public class LongClickChecker {
    public final View view;
    /**
     * Starts false; this class itself never changes it.
     */
    public boolean longClicked;

    public LongClickChecker(View view) {
        this.view = view;
    }
}
