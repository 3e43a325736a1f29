/*
 * Fills the canvas each frame with a diagonal gradient. It runs from a hue that advances with
 * uptime to a darker hue 120° further on.
 */
package com.welrovan.theme.store.livewallpaper.gradient;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.welrovan.theme.store.livewallpaper.CanvasWallpaperService;

/** A slowly turning two-colour gradient; no settings. */
public class GradientWallpaperService extends CanvasWallpaperService {
    final Paint paint = new Paint();

    @Override
    protected void draw(Canvas c, long now) {
        // One degree per 100 ms, so the hue makes a full turn in 36 s.
        float hue = (now / 100f) % 360f;
        int a = Color.HSVToColor(new float[]{hue, 0.7f, 0.9f});
        int b = Color.HSVToColor(new float[]{(hue + 120f) % 360f, 0.8f, 0.5f});
        paint.setShader(new LinearGradient(0, 0, c.getWidth(), c.getHeight(), a, b, Shader.TileMode.CLAMP));
        c.drawPaint(paint);
    }
}
