/*
 * Scales the guide pointer uniformly from the animator's Float value; for example, 1.2 draws it at
 * 120% on both axes.
 */
package app.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

/**
 * Scale update listener for animation.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView guideView;

    public ScaleUpdateListener(GuideSetDefaultView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        guideView.pointerView.setScaleX(value);
        guideView.pointerView.setScaleY(value);
    }
}
