/*
 * Copies each frame of one animator into its own slot of the button's animatedValues array and
 * asks for a redraw; index picks the slot, so several animators can drive one button.
 */
package app.video.wallpaper;

import android.animation.ValueAnimator;

import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DownloadProgressButton button;
    private final int index;

    public ProgressUpdateListener(DownloadProgressButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.animatedValues[index] = (float) animation.getAnimatedValue();
        // postInvalidate can be called from any thread and schedules the redraw on the UI thread.
        button.postInvalidate();
    }
}
