/*
 * Hosts one ColorPickerView, full width and 96 dp tall, as this LinearLayout's first child.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The colour picker dialog's content. */
public class ColorPickerLayout extends LinearLayout {
    public final ColorPickerView colorPickerView;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPickerView = new ColorPickerView(context);
        // Converts dp to pixels: at density 2.0 the view is 192 px tall, and Math.round keeps
        // fractional densities whole.
        addView(colorPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(96 * getResources().getDisplayMetrics().density)));
    }
}
