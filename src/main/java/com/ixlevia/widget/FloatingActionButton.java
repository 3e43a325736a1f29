package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/** A menu item button of FloatingActionMenu; its label view is kept as tag R.id.fab_label. */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button, animated. */
    public void show() {
        setVisibility(View.VISIBLE);
        // Starts from zero scale, so the grow animation begins from nothing even if the view was
        // already visible.
        setScaleX(0f);
        setScaleY(0f);
        // Clearing the end action means show itself never changes visibility when its animation
        // ends.
        animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(null).start();
    }

    /** Hides the button, animated, then GONE. */
    public void hide() {
        // The view becomes GONE only after the shrink ends, so it keeps its space while shrinking.
        animate().scaleX(0f).scaleY(0f).setDuration(150).withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
