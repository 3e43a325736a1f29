/*
 * Slides the guide desktop vertically by the animated value and drags the pointer along once the
 * value passes a threshold.
 */
package app.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

/**
 * Translate update listener for animation.
 */
public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView guideView;
    public final float threshold;
    public final float offset;

    public TranslateUpdateListener(GuideSetDefaultView guideView, float threshold, float offset) {
        this.guideView = guideView;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        guideView.desktopView.setTranslationY(value);
        // With threshold 100 and offset 20, a value of 150 puts the pointer at 170, while 80
        // leaves it where it was.
        if (value > threshold) guideView.pointerView.setTranslationY(value + offset);
    }
}
