/*
 * Draws a track and a round thumb whose position runs from 0 (off, left) to 1 (on, right).
 * setChecked either starts an animation, recording the start position and time and posting
 * animationRunnable, or snaps the thumb into place. A click toggles the switch with animation, and
 * the listener hears each actual change.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** A two-state switch whose thumb slides between off (0) and on (1); taps toggle it. */
public class Switch extends View {
    public static int DEFAULT_STATE = 0;
    /**
     * Posted by setChecked to drive the slide; stopAnimation removes it.
     */
    public final Runnable animationRunnable = new TaskRunner(this, 0);
    public long animationStartTime;
    public int animationDuration = 200;
    public Interpolator interpolator = new DecelerateInterpolator();
    public float thumbPosition;
    public boolean animatingToChecked;
    public float startPosition;
    public boolean animating;
    public boolean checked;
    public OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the current state again returns here, so the listener is not told.
        if (this.checked == checked) return;
        this.checked = checked;
        // getHandler is null while the view is detached, so a detached switch snaps instead of
        // animating.
        if (animate && getHandler() != null) {
            // Starting from the current thumb position lets a reversal mid-slide continue from
            // where the thumb is.
            startPosition = thumbPosition;
            animatingToChecked = checked;
            animationStartTime = SystemClock.uptimeMillis();
            animating = true;
            // Removing before posting keeps at most one run pending.
            removeCallbacks(animationRunnable);
            post(animationRunnable);
        } else {
            stopAnimation();
            thumbPosition = checked ? 1f : 0f;
            invalidate();
        }
        if (listener != null) listener.onCheckedChanged(checked);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(animationRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(checked ? 0xFF80CBC4 : 0xFFBDBDBD);
        canvas.drawRoundRect(0, h / 4, w, h * 3 / 4, h / 4, h / 4, paint);
        paint.setColor(checked ? 0xFF009688 : 0xFFF5F5F5);
        // The thumb's radius is half the height, and its centre moves from r to w - r. A width of
        // 100 and a height of 40 put the centre at x 20 when off and 80 when on.
        canvas.drawCircle(r + (w - 2 * r) * thumbPosition, r, r, paint);
    }
}
