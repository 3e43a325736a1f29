/*
 * Reacts to animator lifecycle callbacks, with `type` choosing both the callbacks it handles and
 * the class that `target` is cast to. Type 0 swaps the guide view's foreground drawable when the
 * animation ends. Type 1 shows a view holder's view with a hardware layer at start, then hides it
 * and drops back to a software layer at end. Any other type hides the scrubber bubble at end. A
 * `target` that does not match its type fails with a ClassCastException only when the callback
 * fires.
 */
package app.guide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultView;

import app.scroll.ScrubberSeekListener;
import ui.AnimatedViewHolder;

/**
 * Animator state listener.
 */
public final class AnimatorStateListener extends AnimatorListenerAdapter {

    /**
     * Selects the behaviour branch and the runtime type expected of `target`.
     */
    public final int type;
    public final Object target;

    public AnimatorStateListener(Object owner, int type) {
        super();
        this.type = type;
        target = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 1: {
                AnimatedViewHolder holder = (AnimatedViewHolder) target;
                holder.animating = true;
                holder.view.setVisibility(View.VISIBLE);
                // The hardware layer is kept only while the view animates; the end branch switches
                // it back to software.
                holder.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            }
            default:
                super.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The platform calls onAnimationEnd after onAnimationCancel, so a cancelled type-1
        // animation is still hidden here.
        switch (type) {
            case 0:
                super.onAnimationEnd(animation);
                GuideSetDefaultView guideView = (GuideSetDefaultView) target;
                guideView.foregroundView.setBackgroundResource(
                        R.drawable.guide_set_default_desktop_foreground3);
                break;
            case 1: {
                AnimatedViewHolder holder = (AnimatedViewHolder) target;
                holder.animating = false;
                holder.view.setVisibility(View.GONE);
                holder.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;
            }
            default:
                ((ScrubberSeekListener) target).mScrubber.mBubbleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (type) {
            case 1:
                ((AnimatedViewHolder) target).animating = false;
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }

}
