package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.guide.animation.SwitchRunnable3;

/** Draws a ripple expanding from the centre and fading out, one frame per posted redraw tick. */
public class RippleView extends View {
    public int duration = 1200;
    private long startTime = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x8000BCD4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) startTime = now;
        float fraction = ((now - startTime) % duration) / (float) duration;
        paint.setAlpha((int) (128 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
        postOnAnimation(redraw());
    }

    /** The next frame's redraw tick; each ripple posts its own kind. */
    protected Runnable redraw() {
        return new SwitchRunnable3(this, 3);
    }
}
