/*
 * Draws a ring traced clockwise from the top over TRACE_TIME, then a filled disc fading in over
 * FILL_TIME, both timed from startTime. Nothing is drawn while state is STATE_NOT_STARTED, so a
 * caller must set startTime and the state. After that, onDraw advances the state to fill and then
 * finished, reporting each change to the listener.
 */
package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Logo drawn as a traced ring that then fills. */
public class AnimatedMuzeiLogoView extends View {
    public static final int STATE_NOT_STARTED = 0, STATE_TRACE_STARTED = 1, STATE_FILL_STARTED = 2, STATE_FINISHED = 3;
    public static final long TRACE_TIME = 2000, FILL_TIME = 1000;

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    public long startTime;
    public int state;
    public OnStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedMuzeiLogoView(Context context) {
        this(context, null);
    }

    public AnimatedMuzeiLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6f);
    }

    public void setState(int state) {
        this.state = state;
        if (listener != null) listener.onStateChange(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_NOT_STARTED) return;
        // Wall-clock time since startTime; at t = 1000 the arc sweeps 180 degrees.
        long t = System.currentTimeMillis() - startTime;
        float r = Math.min(getWidth(), getHeight()) * 0.4f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r,
                -90f, 360f * Math.min(1f, t / (float) TRACE_TIME), false, paint);
        if (t > TRACE_TIME) {
            if (state == STATE_TRACE_STARTED) setState(STATE_FILL_STARTED);
            paint.setStyle(Paint.Style.FILL);
            // Fill alpha ramps up from 0: t = 2500 gives 255 × 0.5 = 127. Alpha is restored
            // afterwards because the stroke reuses the same paint.
            paint.setAlpha((int) (255 * Math.min(1f, (t - TRACE_TIME) / (float) FILL_TIME)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            paint.setAlpha(255);
        }
        // Keeps redrawing every animation frame until 3000 ms have passed, then reports
        // STATE_FINISHED once.
        if (t < TRACE_TIME + FILL_TIME) postInvalidateOnAnimation();
        else if (state != STATE_FINISHED) setState(STATE_FINISHED);
    }
}
