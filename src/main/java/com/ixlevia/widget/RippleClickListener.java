/*
 * Gives views ripple backgrounds built from styled attributes and holds back a click until the
 * ripple has finished playing. applyRippleStyle reads a view's attributes, builds a RippleDrawable
 * that wraps the view's existing background and installs it. cancelRipples resets the ripple state
 * across a view tree. As a click listener, an instance sits in front of a delegate: onClick works
 * out from the ripple's timing fields how long it still runs. It then either posts the click to
 * the view's handler for later or forwards it at once.
 */
package com.ixlevia.widget;

import app.guide.animation.MultiTaskRunnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import compat.TypedArrayCompat;

import app.support.CommonUtils;

import ripple.RippleDrawable;

import constants.RippleConstants;

import styleable.StyleableRes;

public final class RippleClickListener implements View.OnClickListener {
    /**
     * Receives the clicks this listener lets through; when it is null, clicks that would be
     * forwarded at once are dropped.
     */
    public View.OnClickListener mDelegate;
    /**
     * Only onClick sets this here. While it is true, every click is ignored, both for posting and
     * for forwarding.
     */
    public boolean mClickPending = false;

    /**
     * Depth-first: the view's own RippleDrawable, if any, goes to state 0, then every child is
     * visited. Calling this on a root therefore covers the whole subtree.
     */
    public static void cancelRipples(View v) {
        Drawable back = v.getBackground();

        if (back instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) back;

            ripple.setRippleState(0);
        }

        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;

            int mChildCount = parent.getChildCount();

            for (int i = 0; i < mChildCount; i++) {
                View child = parent.getChildAt(i);

                cancelRipples(child);
            }
        }
    }

    public static void applyRippleStyle(View v, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In a layout editor preview, no styling happens and the view keeps its background.
        if (v.isInEditMode()) {
            return;
        }

        // Read from the view's own attrs and default style. Index 1 may name a separate ripple
        // style, and index 0 is a boolean switch used only when no style is named.
        TypedArray tv = context.obtainStyledAttributes(attrs, StyleableRes.RIPPLE_VIEW_ATTRS, defStyleAttr, defStyleRes);

        RippleDrawable rippleDrawable = null;

        int rippleStyle = tv.getResourceId(1, 0);
        // A named style wins. Its drawable attributes are read from that style alone, with attrs
        // passed as null, so values set on the view itself are not consulted in this branch.
        if (rippleStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(null, StyleableRes.RIPPLE_DRAWABLE_ATTRS, 0, rippleStyle);

            int mRippleColor = a.getColor(1, 0);
            // Speed and duration fall back to the platform's medium animation time; colour,
            // opacity and both delays fall back to 0.
            int mRippleSpeed = a.getInteger(0,
                    context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            int mRippleOpacity = a.getInteger(17, 0);

            int mRippleEnterDelay = a.getInteger(6, 0);
            int mRippleExitDelay = a.getInteger(7, 0);

            // The corner attribute may hold an integer or a dimension, and its TypedValue type
            // decides which. On Lollipop and later the type comes from TypedArrayCompat; earlier
            // it comes from peekValue and stays 0 when unset.
            int mRippleRoundedCorners = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mRippleRoundedCorners = TypedArrayCompat.getCornerType(a);
            } else {
                TypedValue value = a.peekValue(11);
                if (value != null) {
                    mRippleRoundedCorners = value.type;
                }
            }

            // An int-typed value is read as a plain integer with default -1. Any other type,
            // including 0 when unset, goes to getDimensionPixelSize with a default of 48dp.
            if (mRippleRoundedCorners >= TypedValue.TYPE_FIRST_INT && mRippleRoundedCorners <= TypedValue.TYPE_LAST_INT) {
                mRippleRoundedCorners = a.getInteger(11, -1);
            } else {
                mRippleRoundedCorners = a.getDimensionPixelSize(11,
                        CommonUtils.dpToPx(context, 48));
            }

            // The highlight default is the theme's colorControlHighlight on Lollipop and later,
            // otherwise 0.
            int mRippleHighlightcolor = a.getColor(16,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            ?
                            CommonUtils.getAttrColor(context, android.R.attr.colorControlHighlight, 0)
                            : 0);
            int mRippleDuration = a.getInteger(15,
                    context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            // A resource id of 0 means no interpolator. The resulting null is replaced further
            // down with an accelerate interpolator for enter and a decelerate one for exit.
            int mEnterInterpolatorResourceId = a.getResourceId(8, 0);
            Interpolator mEnterInterpolator = null;

            if (mEnterInterpolatorResourceId != 0) {
                mEnterInterpolator = AnimationUtils.loadInterpolator(context, mEnterInterpolatorResourceId);
            }

            int mExitInterpolatorResourceId = a.getResourceId(12, 0);
            Interpolator mExitInterpolator = null;
            if (mExitInterpolatorResourceId != 0) {
                mExitInterpolator = AnimationUtils.loadInterpolator(context, mExitInterpolatorResourceId);
            }

            int mRipplePadding = a.getInteger(10, 0);

            // Each side falls back to the shared padding. With padding 8px and only pl set to 4px,
            // the four sides come out as 4, 8, 8, 8.
            int padding = a.getDimensionPixelSize(5, 0);

            int pl = a.getDimensionPixelSize(18, padding);
            int pt = a.getDimensionPixelSize(20, padding);
            int pr = a.getDimensionPixelSize(4, padding);
            int pb = a.getDimensionPixelSize(2, padding);

            // baseRadius is the common fallback for the four values read after it.
            int baseRadius = a.getDimensionPixelSize(13, 0);

            int rippleBaseRadius = a.getDimensionPixelSize(9, baseRadius);

            int ripplePadding = a.getDimensionPixelSize(14, baseRadius);
            int rippleRoundedCorners = a.getDimensionPixelSize(19, baseRadius);
            int rippleTotalBaseRadius = a.getDimensionPixelSize(3, baseRadius);

            // Recycled once every value is read; the array must not be used after this.
            a.recycle();

            Drawable mBackgroundDrawable = v.getBackground();

            // When the view already has a ripple, its inner background is reused so that ripples
            // are not nested inside each other.
            if (mBackgroundDrawable instanceof RippleDrawable) {
                mBackgroundDrawable = ((RippleDrawable) mBackgroundDrawable).backgroundDrawable;
            }

            // Check if the Interpolators are null
            if (mEnterInterpolator == null) {
                mEnterInterpolator = new AccelerateInterpolator();
            }

            if (mExitInterpolator == null) {
                mExitInterpolator = new DecelerateInterpolator();
            }

            // The arguments are positional, so this order must match the RippleDrawable
            // constructor's parameter order.
            rippleDrawable = new RippleDrawable(mBackgroundDrawable, mRippleSpeed, mRippleColor, mRippleOpacity, mRippleEnterDelay, mRippleExitDelay,
                    mRippleRoundedCorners, mRippleDuration, mRippleHighlightcolor, mEnterInterpolator, mExitInterpolator, mRipplePadding, pl, pt,
                    pr, pb, rippleBaseRadius, rippleRoundedCorners, ripplePadding, rippleTotalBaseRadius);

        } else {
            // With no named style, the boolean at index 0 enables a ripple read from the view's
            // own attrs and default style. The parsing below repeats the branch above, so a change
            // to one needs the same change in the other.
            boolean mHasStyleRippled = tv.getBoolean(0, false);

            if (mHasStyleRippled) {
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RIPPLE_DRAWABLE_ATTRS, defStyleAttr, defStyleRes);

                int mRippleColor = a.getColor(1, 0);
                int mRippleSpeed = a.getInteger(0,
                        context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

                int mRippleOpacity = a.getInteger(17, 0);

                int mRippleEnterDelay = a.getInteger(6, 0);
                int mRippleExitDelay = a.getInteger(7, 0);

                int mRippleRoundedCorners = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mRippleRoundedCorners = TypedArrayCompat.getCornerType(a);
                } else {
                    TypedValue value = a.peekValue(11);
                    if (value != null) {
                        mRippleRoundedCorners = value.type;
                    }
                }

                if (mRippleRoundedCorners >= TypedValue.TYPE_FIRST_INT && mRippleRoundedCorners <= TypedValue.TYPE_LAST_INT) {
                    mRippleRoundedCorners = a.getInteger(11, -1);
                } else {
                    mRippleRoundedCorners = a.getDimensionPixelSize(11,
                            CommonUtils.dpToPx(context, 48));
                }

                int mRippleHighlightcolor = a.getColor(16,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                ?
                                CommonUtils.getAttrColor(context, android.R.attr.colorControlHighlight, 0)
                                : 0);

                int mRippleDuration = a.getInteger(15,
                        context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

                int mEnterInterpolatorResourceId = a.getResourceId(8, 0);
                Interpolator mEnterInterpolator = null;

                if (mEnterInterpolatorResourceId != 0) {
                    mEnterInterpolator = AnimationUtils.loadInterpolator(context, mEnterInterpolatorResourceId);
                }

                int mExitInterpolatorResourceId = a.getResourceId(12, 0);
                Interpolator mExitInterpolator = null;
                if (mExitInterpolatorResourceId != 0) {
                    mExitInterpolator = AnimationUtils.loadInterpolator(context, mExitInterpolatorResourceId);
                }

                int mRipplePadding = a.getInteger(10, 0);

                int padding = a.getDimensionPixelSize(5, 0);
                int pl = a.getDimensionPixelSize(18, padding);
                int pt = a.getDimensionPixelSize(20, padding);
                int pr = a.getDimensionPixelSize(4, padding);
                int pb = a.getDimensionPixelSize(2, padding);

                int baseRadius = a.getDimensionPixelSize(13, 0);

                int rippleBaseRadius = a.getDimensionPixelSize(9, baseRadius);

                int ripplePadding = a.getDimensionPixelSize(14, baseRadius);
                int rippleRoundedCorners = a.getDimensionPixelSize(19, baseRadius);
                int rippleTotalBaseRadius = a.getDimensionPixelSize(3, baseRadius);

                a.recycle();

                Drawable mBackgroundDrawable = v.getBackground();

                if (mBackgroundDrawable instanceof RippleDrawable) {
                    mBackgroundDrawable = ((RippleDrawable) mBackgroundDrawable).backgroundDrawable;
                }

                // Check if the Interpolators are null
                if (mEnterInterpolator == null) {
                    mEnterInterpolator = new AccelerateInterpolator();
                }

                if (mExitInterpolator == null) {
                    mExitInterpolator = new DecelerateInterpolator();
                }

                rippleDrawable = new RippleDrawable(mBackgroundDrawable, mRippleSpeed, mRippleColor, mRippleOpacity, mRippleEnterDelay, mRippleExitDelay,
                        mRippleRoundedCorners, mRippleDuration, mRippleHighlightcolor, mEnterInterpolator, mExitInterpolator, mRipplePadding, pl, pt,
                        pr, pb, rippleBaseRadius, rippleRoundedCorners, ripplePadding, rippleTotalBaseRadius);
            }
        }

        // Recycled on every path, including when neither branch builds a drawable.
        tv.recycle();

        // The background is replaced only when a ripple was built; otherwise the view keeps its
        // existing one.
        if (rippleDrawable != null) {
            int sdkInt = RippleConstants.sdkInt;
            v.setBackground(rippleDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        long delay = 0;

        Drawable back = v.getBackground();

        // A view without a RippleDrawable keeps delay 0, so the click is forwarded at once.
        if (back != null && back instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) back;

            // Remaining time until the ripple animation finishes, or -1 if no wait is needed
            switch (ripple.rippleType) {
                case 1:
                    if (ripple.state != 3) {
                        delay = -1;
                    } else {
                        // For a single-phase ripple in state 3, the wait is the longer of the in
                        // and out durations measured from startTime. With in 200, out 300 and 100
                        // ms elapsed, the delay is 200; other states need no wait.
                        delay = Math.max(ripple.inDuration, ripple.outDuration)
                                - (SystemClock.uptimeMillis() - ripple.startTime);
                    }
                    break;
                case 2:
                    if (ripple.state == 3) {
                        // For a two-phase ripple, state 3 waits two full phases and state 4 waits
                        // one. With the same numbers, that gives 500 and 200.
                        delay = Math.max(ripple.inDuration, ripple.outDuration) * 2
                                - (SystemClock.uptimeMillis() - ripple.startTime);
                    } else if (ripple.state == 4) {
                        delay = Math.max(ripple.inDuration, ripple.outDuration)
                                - (SystemClock.uptimeMillis() - ripple.startTime);
                    } else {
                        delay = -1;
                    }
                    break;
                default:
                    delay = -1;
                    break;
            }
        }

        // mClickPending drops further clicks while one is queued; a view without a handler
        // forwards immediately.
        if (delay > 0 && v.getHandler() != null && !mClickPending) {
            mClickPending = true;

            // The click is replayed later by a MultiTaskRunnable that holds this listener and the
            // view.
            v.getHandler().postDelayed(
                    new MultiTaskRunnable(this, 3, v, false), delay);

        } else if (mDelegate != null && !mClickPending) {
            mDelegate.onClick(v);
        }
    }
}
