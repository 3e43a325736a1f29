/*
 * A plain View with only the XML-inflation constructor and no drawing or state of its own.
 */
package com.p.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The hidden-apps page indicator view. */
public class PageIndicator2 extends View {
    public PageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
