/*
 * Reacts to an animation's end in one of two ways chosen by kind. Kind 0 switches a
 * GuideSetDefaultView's foreground to its second drawable, and any other kind clears a
 * TransformSetImageView's animator reference.
 */
package app.guide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TransformSetImageView;
import com.midelor.launcherguide.GuideSetDefaultView;

public final class TransformAnimatorListener extends AnimatorListenerAdapter {

  public final int kind;

  public final View view;

  /**
   * The view must match the kind's cast. Because cancelling an Android animator also ends it, both
   * paths run on cancellation too.
   */
  public TransformAnimatorListener(int kind, View view) {
    this.kind = kind;
    this.view = view;
  }

  public final void onAnimationEnd(Animator animation) {
    switch (this.kind) {
      case 0:
        super.onAnimationEnd(animation);
        GuideSetDefaultView frameLayout
                = (GuideSetDefaultView) this.view;
        frameLayout.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
        break;
      default:
        ((TransformSetImageView) this.view).mAnimator = null;
    }
  }
}
