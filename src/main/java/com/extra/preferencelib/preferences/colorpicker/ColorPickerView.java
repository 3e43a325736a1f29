/*
 * Draws a full-saturation hue gradient in the top half and the current colour in the bottom half.
 * Any touch maps its x position to a hue and stores that colour through setColor, which redraws.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/** A hue bar; touching it picks that hue, shown as a swatch below the bar. */
public class ColorPickerView extends View {
    final Paint bar = new Paint(), swatch = new Paint();
    int color = Color.RED;

    public ColorPickerView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The hue is x scaled to 0..360 over the width, then clamped to 0..359. On a 720 px wide
        // view, x 180 gives 90. Math.max(1, width) avoids division by zero before layout.
        float hue = Math.max(0, Math.min(359, e.getX() * 360f / Math.max(1, getWidth())));
        setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        // Returning true keeps move events coming, so dragging keeps updating the colour.
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        int[] hues = new int[7];
        // Stops fall at 0, 60, ..., 300, and 360 mod 360 = 0, so the gradient ends on the hue it
        // starts with.
        for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        bar.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        c.drawRect(0, 0, getWidth(), getHeight() / 2f, bar);
        swatch.setColor(color);
        c.drawRect(0, getHeight() / 2f, getWidth(), getHeight(), swatch);
    }
}
