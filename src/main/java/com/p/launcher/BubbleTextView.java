package com.p.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A launcher icon with its label; its background shows the pressed state. */
public class BubbleTextView extends TextView {
    /** Keeps the pressed look while the icon's action runs. */
    public boolean stayPressed;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateBackground(BubbleTextView v) {
        Drawable bg = v.getBackground();
        if (bg != null) {
            // While stayPressed, the background shows pressed whatever the real touch state is.
            // Otherwise it follows the view's drawable state.
            bg.setState(v.stayPressed ? new int[] {android.R.attr.state_pressed} : v.getDrawableState());
        }
        // Redraws with the new state.
        v.invalidate();
    }
}
