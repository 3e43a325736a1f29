/*
 * Maps each animator frame onto one of three custom views, with `type` selecting the view class
 * that `target` is cast to. Type 0 nudges the guide pointer diagonally, type 1 updates a download
 * button's progress, and any other type drives a circular progress view. Each branch expects a
 * Float animated value.
 */
package app.guide.animation;

import math.MathUtils;

import android.animation.ValueAnimator;
import android.view.View;

import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.p.ad.ClearAdCircle;

/**
 * Update listener used for multiple purposes.
 */
public final class MultiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View target;

    public MultiUpdateListener(int type, View target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                GuideSetDefaultView guideView = (GuideSetDefaultView) target;
                float originX = guideView.pointerView.getTranslationX(),
                        originY = guideView.pointerView.getTranslationY();
                float value = (float) animation.getAnimatedValue();
                // The value is added to the current translation on every frame, so offsets
                // accumulate: frames of 2 then 3 move the pointer 5 pixels on each axis.
                guideView.pointerView.setTranslationX(originX + value);
                guideView.pointerView.setTranslationY(originY + value);
                break;
            }
            case 1: {
                float progress = (float) animation.getAnimatedValue();
                DownloadProgressButton mBtn = (DownloadProgressButton) target;
                // The result replaces currentProgress, and invalidate() triggers the redraw with
                // the new value.
                mBtn.currentProgress = MathUtils.interpolate(mBtn.targetProgress, mBtn.currentProgress, progress, mBtn.currentProgress);
                mBtn.invalidate();
                break;
            }
            default: {
                float progress = (float) animation.getAnimatedValue();
                ClearAdCircle mAd = (ClearAdCircle) target;
                mAd.progress = progress;
                mAd.invalidate();
                // The animator stops itself as soon as a frame lands exactly on 0; a value that
                // passes near 0 without equalling it does not stop it.
                if (progress == 0) mAd.animator.cancel();
                break;
            }
        }
    }
}
