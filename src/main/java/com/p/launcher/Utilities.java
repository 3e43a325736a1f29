/*
 * Holds shared helpers: an executor that posts each task to the main thread's looper, a flag that
 * starts false, and a method that draws a drawable into a square icon bitmap.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Utilities {
    public static Executor MAIN_EXECUTOR = new Handler(Looper.getMainLooper())::post;
    public static boolean IS_PARALLAX_LAUNCHER = false;

    /** A launcher-icon-sized (48dp) bitmap with the drawable scaled to fit and centred. */
    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.625, 48 dp is 126 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
        // Aspect is kept: a 100×50 drawable in 126 px scales by 1.26 to 126×63, with bounds 0,31
        // to 126,94. A drawable with no intrinsic size fills the whole square.
        float scale = w > 0 && h > 0 ? Math.min((float) size / w, (float) size / h) : 1f;
        int dw = w > 0 ? (int) (w * scale) : size, dh = h > 0 ? (int) (h * scale) : size;
        icon.setBounds((size - dw) / 2, (size - dh) / 2, (size + dw) / 2, (size + dh) / 2);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
