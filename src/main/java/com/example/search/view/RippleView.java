package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

/** The search screen's ripple: the sidebar's RippleView. */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
