/*
 * Custom view that draws a circular progress gauge: a dark filled disc, a grey full ring as the
 * track, a coloured arc for progress, and a percent label in the centre. progress is an angle in
 * degrees, and the animator created here runs over 0 to 270. onSizeChanged must run before onDraw,
 * because it computes the centre, the radius and the arc bounds that drawing uses.
 */
package com.p.ad;

import app.guide.animation.MultiUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.plauncher.R;

public class ClearAdCircle extends View {

    public final Paint paint;

    /**
     * Set in the constructor to one and a half times the clear_strokeWidth dimension.
     */
    public float strokeWidth = 20;
    public float textHalfWidth = 0;
    public final int textColor = 0xFF757575;
    public int textSize = 20;
    public final Rect textBounds;

    public float centerX;
    public float centerY;
    public float radius = 0;
    /**
     * Sweep angle in degrees, drawn clockwise from the 12 o'clock position.
     */
    public float progress = 0;

    public RectF arcBounds;
    public final ValueAnimator animator;
    public float circleMargin = 0;

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth) / 2 * 3;
        circleMargin = getResources().getDimension(R.dimen.clear_circle_margin);
        paint.setTextSize(getResources().getDimension(R.dimen.clear_textSize) * 3);

        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new MultiUpdateListener(2, this));
        animator.setInterpolator(new LinearInterpolator());
        TypedArray a = context.obtainStyledAttributes(attrs, com.p.launcher.R.styleable.ClearAdCircle);
        // The text size read here replaces the paint size set above each time onDraw runs; 25 px
        // is the default when the attribute is absent.
        textSize = a.getDimensionPixelSize(0, 25);
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xD0000000);
        canvas.drawCircle(centerX, centerY, radius + getPaddingLeft(), paint);

        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // The arc turns yellow once it reaches 180 degrees and is green below that.
        if (progress >= 280 || progress >= 180) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }
        canvas.drawArc(arcBounds, -90, progress, false, paint);

        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);

        // Degrees are converted to percent as degrees × 10 / 36 in integer arithmetic: 270 gives
        // 75% and 180 gives 50%.
        String percentText = (int) progress * 10 / 36 + "%";
        textHalfWidth = paint.measureText(percentText) / 2;
        // The height used for vertical centring is measured over the label without its trailing
        // percent sign.
        paint.getTextBounds(percentText, 0, percentText.length() - 1, textBounds);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(percentText, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a 200×200 view, left padding 10 and margin 5, the radius is 100 − 10 − 5 = 85.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft() - circleMargin;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        float left = getPaddingLeft() + circleMargin + 0;
        // Each edge is also moved in by half the stroke width so the stroke stays inside the view:
        // with stroke 12, left becomes 10 + 5 + 6 = 21.
        left += strokeWidth / 2;
        float top = getPaddingTop() + circleMargin + 0;
        top += strokeWidth / 2;
        float right = w - getPaddingRight() - circleMargin - 0;
        right -= strokeWidth / 2;
        float bottom = h - getPaddingBottom() - circleMargin - 0;
        bottom -= strokeWidth / 2;

        arcBounds = new RectF(left, top, right, bottom);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
