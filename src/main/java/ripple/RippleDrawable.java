/*
 * Draws a wrapped background, then a clipped circle ripple that grows from the hotspot and fades
 * out. onStateChange turns pressed and unpressed view states into ripple states via
 * setRippleState, which restarts the clock and starts or stops the frame loop. onFrame redraws
 * every 16 ms and advances the release states 3 → 4 → 0. draw derives the growth and fade
 * fractions from the elapsed time of the current state. Bounds changes rebuild the mask path and
 * re-centre the hotspot, so setBounds must run before a meaningful draw.
 */
package ripple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * Touch ripple over a wrapped background. States: 0 out, 1 press, 2 hover, 3 release-on-hold
 * (pressed ripple finishing), 4 release (fading out).
 */
public class RippleDrawable extends Drawable implements Animatable {
    public Drawable backgroundDrawable;
    /**
     * Also used as outDuration, so it sets the length of the fade-out.
     */
    public int backgroundAnimDuration;
    public int backgroundColor;
    public int waveType;
    /** The delay-click type: 0 none, 1 until release, 2 after release. */
    public int rippleType;
    public int delayRipple;
    public int maxRippleRadius;
    public int rippleColor;
    public Interpolator inInterpolator;
    public Interpolator outInterpolator;
    public int maskType;
    /**
     * Eight values: an x and y radius for each corner, in Path.addRoundRect order (top-left,
     * top-right, bottom-right, bottom-left).
     */
    public final float[] cornerRadii = new float[8];
    public final Rect padding = new Rect();
    /**
     * One of 0–4 as listed above; draw and onFrame branch on it.
     */
    public int state;
    public int inDuration;
    public int outDuration;
    /**
     * The uptime in milliseconds when the current state began; progress measures from it.
     */
    public long startTime;
    private boolean running;
    private float hotspotX, hotspotY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final RectF maskRect = new RectF();
    /**
     * One method reference kept in a field, so unscheduleSelf can remove exactly the instance that
     * was scheduled.
     */
    private final Runnable frame = this::onFrame;

    public RippleDrawable(Drawable background, int backgroundAnimDuration, int backgroundColor, int rippleType, int delayClickType,
                          int delayRipple, int maxRippleRadius, int rippleAnimDuration, int rippleColor, Interpolator in, Interpolator out,
                          int maskType, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius,
                          int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.backgroundDrawable = background;
        this.backgroundAnimDuration = backgroundAnimDuration;
        this.backgroundColor = backgroundColor;
        // The constructor's rippleType argument goes to waveType, and delayClickType goes to the
        // rippleType field.
        this.waveType = rippleType;
        this.rippleType = delayClickType;
        this.delayRipple = delayRipple;
        this.maxRippleRadius = maxRippleRadius;
        this.rippleColor = rippleColor;
        this.inInterpolator = in;
        this.outInterpolator = out;
        this.maskType = maskType;
        int[] r = {topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        // i / 2 gives each corner's radius to both its x and y slot; for example, indices 2 and 3
        // both take topRightRadius.
        for (int i = 0; i < 8; i++) cornerRadii[i] = r[i / 2];
        padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        inDuration = rippleAnimDuration;
        outDuration = backgroundAnimDuration;
    }

    /** Sets the state and restarts its clock; 0 cancels the ripple. */
    public void setRippleState(int state) {
        this.state = state;
        // Each new state times its animation from zero, so re-pressing restarts the growth.
        startTime = SystemClock.uptimeMillis();
        if (state == 0) stop();
        else start();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        // Forwarded first, so the wrapped background shows pressed and other states too.
        if (backgroundDrawable != null) backgroundDrawable.setState(states);
        boolean pressed = false;
        for (int s : states) pressed |= s == android.R.attr.state_pressed;
        // Covers states 0, 2, 3 and 4; an ongoing press (state 1) is not restarted on repeated
        // state updates.
        if (pressed && state != 1) {
            setRippleState(1);
            return true;
        }
        // Only a press or hover moves to release; states 0, 3 and 4 are left to finish by
        // themselves.
        if (!pressed && (state == 1 || state == 2)) {
            setRippleState(3);
            return true;
        }
        return false;
    }

    @Override
    public void setHotspot(float x, float y) {
        hotspotX = x;
        // Kept only until the next bounds change, which moves the hotspot back to the mask centre.
        hotspotY = y;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (backgroundDrawable != null) backgroundDrawable.setBounds(bounds);
        // The mask is the bounds shrunk by the padding; the ripple and background fill are clipped
        // to it.
        maskRect.set(bounds.left + padding.left, bounds.top + padding.top, bounds.right - padding.right, bounds.bottom - padding.bottom);
        mask.reset();
        // maskType 1 gives an oval; any other value gives a rectangle with cornerRadii.
        if (maskType == 1) mask.addOval(maskRect, Path.Direction.CW);
        else mask.addRoundRect(maskRect, cornerRadii, Path.Direction.CW);
        hotspotX = maskRect.centerX();
        hotspotY = maskRect.centerY();
    }

    private float progress(int duration) {
        // Returns the elapsed fraction, capped at 1; for example, 150 ms into a 300 ms duration
        // gives 0.5. A duration of 0 or less counts as finished.
        return duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
    }

    private void onFrame() {
        // States 3 and 4 each last the longer of the two durations. With in 300 and out 200, the
        // ripple holds for 300 ms after release, then fades for another 300 ms.
        int phase = Math.max(inDuration, outDuration);
        if ((state == 3 || state == 4) && SystemClock.uptimeMillis() - startTime >= phase) {
            // Going to 0 stops the frame loop through setRippleState, so returning here ends the
            // animation.
            setRippleState(state == 3 ? 4 : 0);
            return;
        }
        invalidateSelf();
        // Checking running lets stop() end the loop even if a frame was already queued.
        if (running) scheduleSelf(frame, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundDrawable != null) backgroundDrawable.draw(canvas);
        if (state == 0) return;
        // Without a maximum, the radius is the mask diagonal; a 300×400 mask gives 500, which
        // covers the whole mask from any hotspot inside it.
        float radius = maxRippleRadius > 0 ? maxRippleRadius : (float) Math.hypot(maskRect.width(), maskRect.height());
        // Only press and hover grow; in states 3 and 4 the circle is drawn at its full radius.
        float grow = state == 1 || state == 2 ? inInterpolator.getInterpolation(progress(inDuration)) : 1f;
        // Only state 4 fades; the interpolated fraction goes from full opacity to none.
        float fade = state == 4 ? 1f - outInterpolator.getInterpolation(progress(outDuration)) : 1f;
        canvas.save();
        // save/restore around the clip keeps the mask from affecting later drawing on the same
        // canvas.
        canvas.clipPath(mask);
        if (Color.alpha(backgroundColor) > 0) {
            paint.setColor(backgroundColor);
            // The background's own alpha is scaled by the fade; for example, alpha 128 at fade 0.5
            // gives 64.
            paint.setAlpha((int) (Color.alpha(backgroundColor) * fade));
            canvas.drawRect(maskRect, paint);
        }
        paint.setColor(rippleColor);
        paint.setAlpha((int) (Color.alpha(rippleColor) * fade));
        canvas.drawCircle(hotspotX, hotspotY, radius * grow, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        // The guard keeps repeated start calls from queuing several frame loops.
        if (running) return;
        running = true;
        scheduleSelf(frame, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
