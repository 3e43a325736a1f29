/*
 * Drives a looping pointer demo on a GuideSetDefaultView. Each time the attached animator starts,
 * the pointer's translation and scale are reset and the desktop and foreground backgrounds are
 * restored. Each time it ends, a SwitchRunnable3 of kind 0 is posted to the owner view to run one
 * second later, and that runnable starts the owner's animator set again while its repeat count is
 * nonzero.
 */
package app.guide.animation;

import android.animation.Animator;

import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideAnimatorListener implements Animator.AnimatorListener {

  public final GuideSetDefaultView owner;

  public GuideAnimatorListener(GuideSetDefaultView owner) {
    this.owner = owner;
  }

  public final void onAnimationEnd(Animator animation) {
    SwitchRunnable3 runnable = new SwitchRunnable3(this, 0);
    // Posting through the view runs the restart on the UI thread one second after the animation
    // ends.
    this.owner.postDelayed(runnable, 1000L);
  }

  public final void onAnimationStart(Animator animation) {
    GuideSetDefaultView owner = this.owner;
    // The pointer goes back to an identity transform so each round starts from the same pose,
    // whatever the previous round left.
    owner.pointerView.setTranslationX(0.0F);
    owner.pointerView.setTranslationY(0.0F);
    owner.pointerView.setScaleY(1.0F);
    owner.pointerView.setScaleX(1.0F);
    owner.desktopView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
    owner.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
  }

  public final void onAnimationCancel(Animator animation) {}

  public final void onAnimationRepeat(Animator animation) {}
}
