/*
 * Over the saved background (or dark grey), draws five concentric 270° arcs turning at different
 * speeds, then hour, minute and second hands from the local Calendar.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welrovan.theme.store.livewallpaper.CanvasWallpaperService;

import java.util.Calendar;

/** Hypnotic clock: turning rings and clock hands over the saved background. */
public class Clock2WallpaperService extends CanvasWallpaperService {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void draw(Canvas c, long now) {
        drawBackground(c, background("hypnotic_clock_background_path"), Color.DKGRAY);
        float cx = c.getWidth() / 2f, cy = c.getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Reset each frame because hand leaves the last hand's width on the shared paint.
        paint.setStrokeWidth(3f);
        for (int i = 1; i <= 5; i++) {
            // Ring i starts at now/(10·i) degrees, so ring 1 turns 100° a second and ring 5 turns
            // 20°.
            float sweep = (now / (10f * i)) % 360f;
            c.drawArc(cx - r * i / 5, cy - r * i / 5, cx + r * i / 5, cy + r * i / 5, sweep, 270f, false, paint);
        }
        Calendar cal = Calendar.getInstance();
        // The hour counts 0–11 plus the minute fraction, at 30° each; at 3:30 this is 105°.
        hand(c, cx, cy, r * 0.5f, (cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) / 60f) * 30f, 8f);
        hand(c, cx, cy, r * 0.8f, cal.get(Calendar.MINUTE) * 6f, 5f);
        hand(c, cx, cy, r * 0.9f, cal.get(Calendar.SECOND) * 6f, 2f);
    }

    void hand(Canvas c, float cx, float cy, float len, float degrees, float width) {
        // Minus 90 so that 0° points up, since the canvas measures angles from the positive x axis
        // with y pointing down.
        double a = Math.toRadians(degrees - 90);
        paint.setStrokeWidth(width);
        c.drawLine(cx, cy, cx + (float) (Math.cos(a) * len), cy + (float) (Math.sin(a) * len), paint);
    }
}
