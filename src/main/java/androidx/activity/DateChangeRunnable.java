package androidx.activity;

import app.support.TimeChangeListener;

/** Runnable by kind: 13 tells a time listener that the date changed. */
public final class DateChangeRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DateChangeRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any other kind does nothing. For 13 the target must be a TimeChangeListener.
        if (kind == 13) {
            ((TimeChangeListener) target).onDateChange();
        }
    }
}
