/*
 * Draws an ImageView's drawable clipped to a rounded rectangle when the global
 * DisplayUtils.roundEnabled flag is set, and falls back to plain ImageView drawing otherwise. The
 * clip path is cached in a field, cleared by onSizeChanged and rebuilt on the next draw, so it
 * follows the current view size. The corner radius comes from the preview_corner dimension; the
 * fixed 14-pixel fields are used only when that resolves to zero.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

import display.DisplayUtils;

public class RoundRectImageView extends ImageView {

    /**
     * Null means the path has to be rebuilt from the view size on the next draw.
     */
    public Path clipPath;// 剪裁区域的路径
    public int cornerRadius = 14;

    public final int radiusTopLeft = 14;

    public final int radiusTopRight = 14;

    public final int radiusBottomLeft = 14;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getDimension returns pixels as a float, and the cast truncates it; for example, 13.7
        // becomes 13.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.preview_corner);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!DisplayUtils.roundEnabled) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        // Drawing is skipped when either intrinsic dimension is zero. A drawable without an
        // intrinsic size reports -1 and is still drawn.
        if (dWidth == 0 || dHeight == 0) return;

        Matrix matrix = getImageMatrix();
        // With no image matrix and no top padding, the drawable is drawn directly without any
        // clipping.
        if (matrix == null && getPaddingTop() == 0 && getPaddingTop() == 0) {
            drawable.draw(canvas);
        } else {
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // The clip path is built from the view size at the first draw after each size change
            // and then reused.
            if (clipPath == null) {
                clipPath = new Path();
                int leftTop, rightTop, leftBottom;
                // The bottom-right corner reuses the bottom-left radius.
                if (cornerRadius != 0) {
                    leftTop = cornerRadius;
                    rightTop = cornerRadius;
                    leftBottom = cornerRadius;

                } else {
                    leftTop = radiusTopLeft;
                    rightTop = radiusTopRight;
                    leftBottom = radiusBottomLeft;
                }

                int width = getWidth();
                int height = getHeight();

                clipPath.reset();
                // Traced for a 200×100 view with radius 14: start at (14,0), curve to (0,14), down
                // to (0,86), curve to (14,100), across to (186,100), curve to (200,86), up to
                // (200,14), curve to (186,0), then back to the start.
                clipPath.moveTo(leftTop, 0);
                clipPath.quadTo(0, 0, 0, leftTop);

                clipPath.lineTo(0, height - leftBottom);
                clipPath.quadTo(0, height, leftBottom, height);

                clipPath.lineTo(width - leftBottom, height);
                clipPath.quadTo(width, height, width, height - leftBottom);

                clipPath.lineTo(width, rightTop);
                clipPath.quadTo(width, 0, width - rightTop, 0);

                clipPath.lineTo(leftTop, 0);
                clipPath.close();

            }
            // The clip is applied before the padding translation, so the corners follow the view
            // bounds rather than the padded content area.
            canvas.clipPath(clipPath);
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (matrix != null) canvas.concat(matrix);
            drawable.draw(canvas);
            // Restoring to the saved count undoes the clip, the translation and the matrix
            // together.
            canvas.restoreToCount(saveCount);
        }
    }
}
