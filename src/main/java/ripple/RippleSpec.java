package ripple;

import android.animation.TimeInterpolator;

import holder.AnimatorHolder;

/** FAB menu icon animation: the animator holder and the values it runs between. */
public class RippleSpec {
    public AnimatorHolder animatorHolder;
    public float startValue;
    public float endValue;
    /**
     * The animator holder runs from startValue to endValue with this interpolator.
     */
    public TimeInterpolator interpolator;
}
