/*
 * Sets the guide pointer's X and Y scale to the animator's Float value on each frame, so 0.5
 * halves it in both directions.
 */
package app.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

/**
 * Scale update listener for view animation.
 */
public final class ViewScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView guideView;

    public ViewScaleUpdateListener(GuideSetDefaultView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        guideView.pointerView.setScaleX(value);
        guideView.pointerView.setScaleY(value);
    }
}
