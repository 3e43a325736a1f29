/*
 * Inflates the guide's own layout into itself, finds the desktop, foreground and pointer views,
 * and chains six float animators into one AnimatorSet that plays them one after another. Each
 * animator only produces numbers; the listeners attached to it, each built with this view, apply
 * those numbers to the child views. Nothing starts here: the set is kept in mAnimatorSet with a
 * GuideAnimatorListener on the whole set, and mRepeatCount starts at -1.
 */
package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;

import app.guide.animation.AnimatorStateListener;
import app.guide.animation.BackgroundAnimatorListener;
import app.guide.animation.GuideAnimatorListener;
import app.guide.animation.GuideAnimatorUpdateListener;
import app.guide.animation.MultiUpdateListener;
import app.guide.animation.ScaleUpdateListener;
import app.guide.animation.TransformAnimatorListener;
import app.guide.animation.TranslateUpdateListener;
import app.guide.animation.ViewScaleUpdateListener;

/** The "set as default launcher" guide: a pointer taps and scrolls a small desktop, replayed mRepeatCount times. */
public class GuideSetDefaultView extends FrameLayout {
    public View pointerView;
    public View desktopView;
    public View foregroundView;
    /** Replays left; negative = endless. */
    public int mRepeatCount = -1;
    public AnimatorSet mAnimatorSet;

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view with attachToRoot true makes the inflated views its children, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.guide_set_default_view, this, true);
        desktopView = findViewById(R.id.guide_desktop);
        foregroundView = findViewById(R.id.guide_foreground);
        pointerView = findViewById(R.id.guide_pointer);
        // Distances below are in pixels scaled by density; at density 2, the -40 dp move is -80
        // px.
        float dp = getResources().getDisplayMetrics().density;
        // Runs 0 to 1 over 300 ms.
        ValueAnimator appear = anim(300, 0f, 1f);
        appear.addUpdateListener(new ScaleUpdateListener(this));
        appear.addListener(new TransformAnimatorListener(0, this));
        // Press runs 1 to 0.8, then release 0.8 back to 1, 200 ms each.
        ValueAnimator press = anim(200, 1f, 0.8f);
        press.addUpdateListener(new GuideAnimatorUpdateListener(this, 0));
        ValueAnimator release = anim(200, 0.8f, 1f);
        release.addUpdateListener(new ViewScaleUpdateListener(this));
        ValueAnimator move = anim(400, 0f, -40 * dp);
        move.addUpdateListener(new GuideAnimatorUpdateListener(this, 1));
        move.addListener(new AnimatorStateListener(this, 0));
        ValueAnimator scroll = anim(600, 0f, -120 * dp);
        // This listener also gets -60 dp and 20 dp as its own parameters.
        scroll.addUpdateListener(new TranslateUpdateListener(this, -60 * dp, 20 * dp));
        scroll.addListener(new BackgroundAnimatorListener(this, 0));
        ValueAnimator drift = anim(300, 0f, 0.5f * dp);
        drift.addUpdateListener(new MultiUpdateListener(0, this));
        mAnimatorSet = new AnimatorSet();
        // One pass lasts 300 + 200 + 200 + 400 + 600 + 300 = 2000 ms, each animator starting when
        // the previous one ends.
        mAnimatorSet.playSequentially(appear, press, release, move, scroll, drift);
        mAnimatorSet.addListener(new GuideAnimatorListener(this));
    }

    /**
     * Builds a float animator over the given values with only its duration set; interpolator and
     * repeat stay at their defaults.
     */
    private static ValueAnimator anim(long duration, float... values) {
        ValueAnimator a = ValueAnimator.ofFloat(values);
        a.setDuration(duration);
        return a;
    }
}
