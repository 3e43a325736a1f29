package tools;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import com.welrovan.theme.store.ThemeApplyActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Sizes, scales and sets the home and lock wallpapers of a theme. */
public final class WallpaperTools {
    /** Sent to this app's package once a theme's wallpapers are set. */
    public static final String ACTION_THEME_APPLIED = "com.welrovan.plauncher.action_theme_applied";

    /** Height is the larger display side, width the larger of twice the smaller side and the larger one. */
    public static PointF getWallpaperSize(WindowManager wm) {
        Point p = new Point();
        wm.getDefaultDisplay().getRealSize(p);
        int large = Math.max(p.x, p.y), small = Math.min(p.x, p.y);
        // For example, a 1080 by 2400 display gives 2400 by 2400, since twice 1080 is 2160, which
        // is less than 2400.
        return new PointF(Math.max(small * 2, large), large);
    }

    /** Scales and centre-crops the bitmap to the size. */
    public static Bitmap scaleBitmap(Bitmap b, PointF size) {
        int w = (int) size.x, h = (int) size.y;
        // The larger factor is used so both sides cover the target, and the overflow is cropped.
        // For example, 1000 by 500 into 2400 by 2400 scales by 4.8.
        float scale = Math.max(w / (float) b.getWidth(), h / (float) b.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // This centres the scaled image, and negative offsets crop equally from both sides. In the
        // example above, x shifts by (2400 - 4800) / 2 = -1200.
        m.postTranslate((w - b.getWidth() * scale) / 2, (h - b.getHeight() * scale) / 2);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(b, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    public static void setWallpaper(Context ctx, Bitmap b, PointF size, int which) {
        try {
            // which selects the home wallpaper, the lock wallpaper or both. A failure is only
            // logged, and the caller gets no signal.
            WallpaperManager.getInstance(ctx).setBitmap(b, null, true, which);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Sets the home wallpaper from the file and suggests the size. */
    public static void setWallpaperFromFile(Context ctx, String path, PointF size) {
        // try-with-resources closes the file even when setting fails. Any exception, including a
        // missing file, is only logged.
        try (InputStream in = new FileInputStream(path)) {
            WallpaperManager wm = WallpaperManager.getInstance(ctx);
            wm.setStream(in, null, true, WallpaperManager.FLAG_SYSTEM);
            wm.suggestDesiredDimensions((int) size.x, (int) size.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishApply(ThemeApplyActivity activity) {
        // The broadcast is limited to this package, so only its own receivers learn that the theme
        // was applied.
        activity.sendBroadcast(new Intent(ACTION_THEME_APPLIED).setPackage(activity.getPackageName()));
    }
}
