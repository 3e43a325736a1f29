/*
 * Each frame paints the saved background (or black), then the current time as HH:mm centred on the
 * canvas, then a cubic curve below it whose inner control points swing in opposite directions.
 */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.welrovan.theme.store.livewallpaper.CanvasWallpaperService;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Digital clock over the saved background, with a bezier wave under the time. */
public class BezierWallpaperService extends CanvasWallpaperService {
    final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void draw(Canvas c, long now) {
        drawBackground(c, background("bezier_clock_background_path"), Color.BLACK);
        float w = c.getWidth(), y = c.getHeight() / 2f;
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // A fifth of the width, e.g. 216 px on a 1080 px canvas.
        text.setTextSize(w / 5f);
        c.drawText(new SimpleDateFormat("HH:mm").format(new Date()), w / 2f, y, text);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(4f);
        // d swings between ±w/10 with a period of 2π·500 ≈ 3142 ms; the control points take +d and
        // −d, so the wave forms an S while its ends stay fixed.
        float d = (float) Math.sin(now / 500.0) * w / 10f;
        Path wave = new Path();
        wave.moveTo(w / 8f, y + w / 10f);
        wave.cubicTo(w * 3 / 8f, y + w / 10f + d, w * 5 / 8f, y + w / 10f - d, w * 7 / 8f, y + w / 10f);
        c.drawPath(wave, line);
    }
}
