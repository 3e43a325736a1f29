/*
 * Runs work when an animation ends, with `type` choosing the work. Type 0 sets the guide desktop
 * to its scroll-on background. Any other type treats `target` as the scrubber seek listener and
 * ends scrubbing there.
 */
package app.guide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultView;

import app.scroll.ScrubberSeekListener;

/**
 * Background change animator.
 */
public final class BackgroundAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    /**
     * Arguments come target first, then type; `target` must be a GuideSetDefaultView for type 0
     * and a ScrubberSeekListener for any other type.
     */
    public BackgroundAnimatorListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                GuideSetDefaultView guideView = (GuideSetDefaultView) target;
                guideView.desktopView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_on);
                break;
            default:
                ScrubberSeekListener listener = (ScrubberSeekListener) target;
                // Scrubbing ends with the animation; the bubble is hidden unless mIsBubbleShown still
                // holds it open.
                listener.mIsScrubbing = false;
                if (!listener.mIsBubbleShown) listener.hideBubble();
        }
    }

}
