/*
 * Applies a float animator's current value to a GuideSetDefaultView's pointer, and the kind given
 * at construction chooses which property it sets.
 */
package app.guide.animation;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final GuideSetDefaultView view;
  public final int kind;

  public GuideAnimatorUpdateListener(GuideSetDefaultView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animator) {
    float value;
    // Kind 0 scales the pointer evenly on both axes, and any other kind moves it horizontally.
    // Both casts need a float-valued animator, such as one from ValueAnimator.ofFloat, or they
    // throw ClassCastException.
    switch (this.kind) {
      case 0:
        value = (Float) animator.getAnimatedValue();
        GuideSetDefaultView view0 = this.view;
        view0.pointerView.setScaleX(value);
        view0.pointerView.setScaleY(value);
        break;
      default:
        value = (Float) animator.getAnimatedValue();
        GuideSetDefaultView view1 = this.view;
        view1.pointerView.setTranslationX(value);
    }
  }
}
