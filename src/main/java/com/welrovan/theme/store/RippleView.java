package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlevia.widget.TaskRunner;

/** The store's ripple: the sidebar's RippleView, ticking through TaskRunner kind 9. */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Runnable redraw() {
        // Each call returns a new runnable bound to this view.
        return new TaskRunner(this, 9);
    }
}
