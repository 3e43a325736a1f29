package androidx.activity;

import app.support.TimeChangeListener;

/** Runnable by kind: 13 tells a time listener that the date changed. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 13) {
            ((TimeChangeListener) target).onDateChange();
        }
    }
}
