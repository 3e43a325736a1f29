/*
 * Ease-out quintic curve f(t) = 1 + (t − 1)^5, so f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, which
 * makes motion slow down sharply.
 */
package app.scroll;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.welrovan.select.view.PagedView;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        Rect rect = PagedView.sTempRect;
        t -= 1.0f;
        return 1.0f + (t * t * t * t * t);
    }
}
