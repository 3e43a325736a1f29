package com.weather.widget;

import android.view.View;
import android.view.ViewConfiguration;

import com.ixlevia.widget.TaskRunner;

/** Performs a view's long click once the long-press timeout passes while it is still held. */
public class LongClickChecker {
    public final View view;
    public boolean longClicked;
    private final Runnable check = new TaskRunner(this, 1);

    public LongClickChecker(View view) {
        this.view = view;
    }

    /** Called on press: arms the check after the long-press timeout. */
    public void postCheck() {
        longClicked = false;
        view.postDelayed(check, ViewConfiguration.getLongPressTimeout());
    }

    /** Called on release or cancel. */
    public void cancel() {
        view.removeCallbacks(check);
    }
}
