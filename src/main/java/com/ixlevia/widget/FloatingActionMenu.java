/*
 * Stacks a menu button and its item children top to bottom, hiding each item as it is added. The
 * menu button's rotation is driven by one ValueAnimator, reached through iconAnimation's holder
 * and listener. close reverses that rotation and posts a delayed SwitchRunnable3 for each item on
 * the main-thread handler, spaced itemDelay apart. The open flag is saved and restored, and
 * restoring sets item visibility and icon rotation without animation.
 */
package com.ixlevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import app.compat.AnimationListener;
import holder.AnimatorHolder;
import ripple.RippleSpec;

/** A menu button that reveals its FloatingActionButton children one by one; stacked vertically. */
public class FloatingActionMenu extends ViewGroup {
    public boolean opened;
    /**
     * Holds the icon animator and its rotation values; close and restore read the same animator
     * and values.
     */
    public final RippleSpec iconAnimation = new RippleSpec();
    public int animationDuration = 300;
    /**
     * Child count including the menu button, kept current by onViewAdded and onViewRemoved.
     */
    public int buttonCount;
    public final View menuButton;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public int itemDelay = 50;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_input_add);
        button.setContentDescription("Menu");
        // Assigned before addView so that onViewAdded recognises it and leaves it visible.
        menuButton = button;
        ValueAnimator animator = new ValueAnimator();
        // Each frame sets the button's rotation, in degrees, to the animator's value.
        animator.addUpdateListener(a -> menuButton.setRotation((float) a.getAnimatedValue()));
        AnimationListener listener = new AnimationListener();
        listener.animator = animator;
        iconAnimation.animatorHolder = new AnimatorHolder();
        iconAnimation.animatorHolder.listener = listener;
        // The open rotation: 45 degrees.
        iconAnimation.endValue = 45f;
        iconAnimation.interpolator = new OvershootInterpolator();
        button.setOnClickListener(new ActionClickListener(this, 0));
        addView(button);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != menuButton) {
            // Items start INVISIBLE rather than GONE, so they still take their space in measure
            // and layout.
            child.setVisibility(View.INVISIBLE);
        }
        // getChildCount already includes the new child here.
        buttonCount = getChildCount();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        buttonCount = getChildCount();
    }

    /** Hides the items in reverse stagger, reverses the icon animation and marks the menu closed. */
    public void close() {
        // Closing a closed menu returns at once, so the runnables and the animation never run
        // twice.
        if (!opened) return;
        int delayIndex = 0;
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                // Delays grow in child order: with three items after the menu button, they run at
                // 0, 50 and 100 ms.
                uiHandler.postDelayed(new app.guide.animation.SwitchRunnable3(child, 4), (long) delayIndex * itemDelay);
                delayIndex++;
            }
        }
        ValueAnimator animator = (ValueAnimator) ((AnimationListener) iconAnimation.animatorHolder.listener).animator;
        // Cancelling first stops any running rotation, so the close rotation starts fresh from
        // endValue.
        animator.cancel();
        animator.setFloatValues(iconAnimation.endValue, iconAnimation.startValue);
        animator.setDuration(animationDuration);
        animator.start();
        // The flag clears at once, while the item runnables still wait on their delays.
        opened = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is the widest child and the height the sum of the children's heights, each
            // then fitted to the parent's spec by resolveSize.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h += child.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from the top in child order, each left-aligned: heights 56, 40
            // and 40 give tops 0, 56 and 96.
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.opened = opened;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not saved by this class go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        opened = ((SavedState) state).opened;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items jump to their restored state without the staggered animation.
            if (child != menuButton) child.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
        }
        menuButton.setRotation(opened ? iconAnimation.endValue : iconAnimation.startValue);
    }

    /** The menu's saved state: whether it was open. */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcel creator that Parcelable needs to rebuild a SavedState.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public boolean opened;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the superclass state first, then the flag
            // as an int.
            opened = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as 1 or 0, since the constructor reads any nonzero int as open.
            out.writeInt(opened ? 1 : 0);
        }
    }
}
