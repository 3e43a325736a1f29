package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view whose image changes with an animated transform; mAnimator is the running one, or null. */
public class TransformSetImageView extends ImageView {
    /**
     * Null when no transform is running; it is set from outside.
     */
    public Animator mAnimator;

    public TransformSetImageView(Context context) {
        super(context);
    }

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
