package com.welrovan.theme.store.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

import settings.Analytics;

/** Base of the store's canvas live wallpapers: redraws about 30 times a second while visible. */
public abstract class CanvasWallpaperService extends WallpaperService {
    /** Draws one frame; now is the uptime in ms. */
    protected abstract void draw(Canvas canvas, long now);

    /** The saved setting key, or null. */
    protected String setting(String key) {
        // Called from draw(), so this is read every frame.
        return Analytics.prefs(this).getString(key, null);
    }

    Bitmap background;
    String backgroundPath;

    /** The background saved under key, decoded again only when the saved path changes. */
    protected Bitmap background(String key) {
        String path = setting(key);
        // A null path keeps the last bitmap. The same path is never decoded again, even if the
        // file changed.
        if (path != null && !path.equals(backgroundPath)) {
            backgroundPath = path;
            background = loadBitmap(path);
        }
        return background;
    }

    /** Decodes path, absolute or relative to the store root (the external files folder); null if absent. */
    protected Bitmap loadBitmap(String path) {
        if (path == null) return null;
        File f = new File(path);
        // Relative paths resolve against the external files folder.
        if (!f.isAbsolute()) f = new File(getExternalFilesDir(null), path);
        // An undecodable file also yields null, so the caller's fill colour shows.
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    /** Draws bitmap centre-cropped over the whole canvas, or fills with color when null. */
    protected static void drawBackground(Canvas c, Bitmap bitmap, int color) {
        if (bitmap == null) {
            c.drawColor(color);
            return;
        }
        // The larger ratio makes the bitmap cover the canvas. Canvas 1080x1920, bitmap 2000x2000:
        // scale 0.96, source 1125x2000 at x 437, y 0.
        float scale = Math.max((float) c.getWidth() / bitmap.getWidth(), (float) c.getHeight() / bitmap.getHeight());
        int w = Math.round(c.getWidth() / scale), h = Math.round(c.getHeight() / scale);
        int x = (bitmap.getWidth() - w) / 2, y = (bitmap.getHeight() - h) / 2;
        c.drawBitmap(bitmap, new Rect(x, y, x + w, y + h), new Rect(0, 0, c.getWidth(), c.getHeight()), null);
    }

    @Override
    public Engine onCreateEngine() {
        return new CanvasEngine();
    }

    class CanvasEngine extends Engine implements Runnable {
        /**
         * Frames are posted to and drawn on the main thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean visible;

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Clearing first keeps at most one frame loop pending.
            handler.removeCallbacks(this);
            if (visible) handler.post(this);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Stops a frame that is running now from posting another.
            visible = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) draw(c, android.os.SystemClock.uptimeMillis());
            } finally {
                // Only a canvas that was locked may be unlocked.
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            // 33 ms gives about 30 frames a second. The loop ends once the engine is hidden.
            if (visible) handler.postDelayed(this, 33);
        }
    }
}
