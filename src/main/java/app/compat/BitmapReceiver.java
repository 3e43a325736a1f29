/*
 * Callback that receives a bitmap together with a BitmapPool, plus a separate release step.
 */
package app.compat;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface BitmapReceiver {
    void onBitmapLoaded(Bitmap bitmap, BitmapPool cache);

    void release();
}
