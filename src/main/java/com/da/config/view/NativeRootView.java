/*
 * A plain FrameLayout with the inflation constructor, so layouts can name it; it adds no behaviour
 * of its own.
 */
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Container of a native ad. */
public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
