/*
 * Each frame paints the background, or black, then moves 100 stars outward from the centre in a
 * 4-second cycle. The background is loaded from "background.jpg" in the saved space folder only
 * when that setting changes.
 */
package com.welrovan.theme.store.livewallpaper.space;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welrovan.theme.store.livewallpaper.CanvasWallpaperService;

import java.io.File;
import java.util.Random;

/** Stars flying out from the centre over the background of the saved space folder. */
public class SpaceWallpaperServices extends CanvasWallpaperService {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 100 triples of direction, distance phase and size, each in 0–1, fixed at onCreate.
     */
    final float[] stars = new float[300];
    Bitmap background;
    String folder;

    @Override
    public void onCreate() {
        super.onCreate();
        Random r = new Random();
        for (int i = 0; i < stars.length; i++) stars[i] = r.nextFloat();
    }

    @Override
    protected void draw(Canvas c, long now) {
        String path = setting("space_folder_path");
        // An unset setting keeps the last background, or the black fill when none was loaded.
        if (path != null && !path.equals(folder)) {
            folder = path;
            background = loadBitmap(new File(path, "background.jpg").getPath());
        }
        drawBackground(c, background, Color.BLACK);
        paint.setColor(Color.WHITE);
        float cx = c.getWidth() / 2f, cy = c.getHeight() / 2f, t = (now % 4000) / 4000f;
        for (int i = 0; i < stars.length; i += 3) {
            double a = stars[i] * Math.PI * 2;
            // Distance runs from 0 to 1.5 × the larger half-dimension, then wraps to the centre;
            // e.g. cx 540 and cy 960 give up to 1440 px.
            float d = ((stars[i + 1] + t) % 1f) * Math.max(cx, cy) * 1.5f;
            c.drawCircle(cx + (float) Math.cos(a) * d, cy + (float) Math.sin(a) * d, 1f + stars[i + 2] * 3f, paint);
        }
    }
}
