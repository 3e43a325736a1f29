/*
 * Keeps the wallpaper manager, bitmaps, drawing objects and listeners used for blurred
 * backgrounds. reload hands a PostedTaskRunnable to TaskExecutor. notifyRunnable calls every
 * listener, and handler posts to the main thread. blur makes a blurred copy in plain Java with a
 * separable box blur, and loadSavedBitmap reads a stored PNG from the app's files folder.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import app.support.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Provides the blurred copy of the current wallpaper to the launcher's blurred backgrounds. */
public class WallpaperLoader {
    public interface Listener {
        void onWallpaperChanged(WallpaperLoader loader);
    }

    public final Context context;
    public WallpaperManager wallpaperManager;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public Bitmap sourceBitmap;
    public Bitmap blurredBitmap;
    public Bitmap overlayBitmap;
    public int blurRadius = 25;
    public final Canvas canvas = new Canvas();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Listener> listeners = new ArrayList<>();
    /**
     * Iterates over a copy, so listeners may add or remove themselves during the callback without
     * a ConcurrentModificationException.
     */
    public final Runnable notifyRunnable = () -> {
        for (Listener l : new ArrayList<>(listeners)) l.onWallpaperChanged(this);
    };

    public WallpaperLoader(Context context) {
        this.context = context;
        // Any failure here, errors included, leaves wallpaperManager null, so code that uses it
        // has to check for null.
        try {
            wallpaperManager = WallpaperManager.getInstance(context);
        } catch (Throwable e) {
        }
    }

    /** Blurs the wallpaper again on a worker; run when the wallpaper or the blur settings change. */
    public void reload() {
        TaskExecutor.execute(new PostedTaskRunnable(this, 20));
    }

    public static Bitmap loadSavedBitmap(Context ctx) {
        // Returns null when the file is absent or decoding throws; decodeFile itself also returns
        // null for an image it cannot read.
        File f = new File(ctx.getFilesDir(), "wallpaper_blur.png");
        try {
            return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Two-pass box blur of radius blurRadius (three passes approximate a Gaussian); null on failure. */
    public Bitmap blur(Bitmap src) {
        try {
            // The radius is clamped to at least 1, so a zero or negative setting still blurs with
            // a 3-pixel window.
            int w = src.getWidth(), h = src.getHeight(), r = Math.max(1, blurRadius);
            int[] px = new int[w * h], tmp = new int[w * h];
            src.getPixels(px, 0, w, 0, 0, w, h);
            // Each pass blurs the rows into tmp and then the columns back into px, so px holds the
            // result after every pass; three passes bring the box filter close to a Gaussian.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(px, tmp, w, h, r, true);
                boxBlur(tmp, px, w, h, r, false);
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // lines and len swap roles so that one routine serves both rows and columns; index() maps
        // (line, i) into the flat array.
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, rr = 0, g = 0, b = 0;
            // Primes the window for position 0 with 2r+1 samples, clamping indices to the edge
            // pixel; for example, r=2 on a 3-pixel line sums p0, p0, p0, p1, p2.
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, Math.max(0, Math.min(len - 1, i)), w, horizontal)];
                a += c >>> 24; rr += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                // Slides the window one step: it drops the pixel at i-r and adds the one at i+r+1,
                // both clamped to the line, so the sums fit position i+1.
                int cOut = in[index(line, Math.max(0, i - r), w, horizontal)];
                int cIn = in[index(line, Math.min(len - 1, i + r + 1), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                rr += ((cIn >> 16) & 255) - ((cOut >> 16) & 255);
                g += ((cIn >> 8) & 255) - ((cOut >> 8) & 255);
                b += (cIn & 255) - (cOut & 255);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
