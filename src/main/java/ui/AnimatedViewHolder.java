package ui;

import android.view.View;

/** A view shown and hidden by an animator (AnimatorStateListener type 1), and whether it is animating. */
public class AnimatedViewHolder {
    /**
     * Starts false when the holder is built.
     */
    public boolean animating;
    public View view;

    public AnimatedViewHolder(View view) {
        this.view = view;
    }
}
