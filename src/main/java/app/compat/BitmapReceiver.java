package app.compat;

import android.graphics.Bitmap;

import imaging.BitmapCache;

/**
 * Receives a decoded bitmap along with the cache it belongs to.
 */
public interface BitmapReceiver {
    void onBitmapLoaded(Bitmap bitmap, BitmapCache cache);

    void release();
}
