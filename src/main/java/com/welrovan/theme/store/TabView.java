package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the store pages; the host forwards its lifecycle to them. */
public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty hooks: each page overrides only the ones it needs, and the host calls all of them.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }
}
