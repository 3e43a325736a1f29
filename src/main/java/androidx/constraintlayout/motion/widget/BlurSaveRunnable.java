/*
 * For kind 24 only, writes the bitmap as a lossless PNG named wallpaper_blur.png in the app's
 * files folder. Any other kind returns at once.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the blurred wallpaper (kind 24) to the file that WallpaperLoader.loadSavedBitmap reads. */
public final class BlurSaveRunnable implements Runnable {
    public final int kind;
    public final Context ctx;
    public final Bitmap bitmap;

    public BlurSaveRunnable(int kind, Context ctx, Bitmap bitmap) {
        this.kind = kind;
        this.ctx = ctx;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (kind != 24) return;
        // try-with-resources closes the stream even if compress throws. Every failure is
        // swallowed, so the caller gets no signal and may be left with an old or partly written
        // file.
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), "wallpaper_blur.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Throwable e) {
        }
    }
}
