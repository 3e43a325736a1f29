/*
 * Draws a clockwise arc that starts at the top of the bounds. Its sweep is mProgress times 360
 * degrees, so 0.25 gives a quarter circle and 1 a full ring. start resets the clock and progress,
 * then schedules mUpdater about one 16 ms frame later. Inside this class, mProgress is only set to
 * 0 in start and read in draw.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.guide.animation.SwitchRunnable2;

/** A spinning progress arc that grows from 0 to a full circle over mDuration ms. */
public class SpinnerDrawable extends Drawable {
    public long mStartTime;
    /**
     * The full-circle duration in milliseconds, measured from mStartTime.
     */
    public long mDuration = 1000;
    public float mProgress;
    public boolean mRunning;
    public final Runnable mUpdater = new SwitchRunnable2(this, 6);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF2196F3);
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mProgress = 0;
        mRunning = true;
        // scheduleSelf goes through the drawable's Callback, so nothing runs unless the drawable
        // is attached to a view or other callback first.
        scheduleSelf(mUpdater, mStartTime + 16);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // The stroke is centred on the oval edge, so half of the 6 px width (3 px) reaches
        // outward; a 4 px inset keeps it inside the bounds with 1 px to spare.
        r.inset(4, 4);
        canvas.drawArc(r, -90, 360 * mProgress, false, paint);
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
