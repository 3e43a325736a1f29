package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import app.guide.animation.SwitchRunnable2;

/** The search screen's ripple: the sidebar's RippleView, ticking through SwitchRunnable2 kind 5. */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call returns a new runnable bound to this view.
     */
    @Override
    protected Runnable redraw() {
        return new SwitchRunnable2(this, 5);
    }
}
