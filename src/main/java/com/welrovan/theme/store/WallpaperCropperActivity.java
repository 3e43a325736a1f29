/*
 * Crops the chosen image to the screen's aspect ratio around its centre and sets it as the
 * wallpaper. It then finishes with RESULT_OK, or with RESULT_CANCELED when image is null or any
 * step fails.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.InputStream;

/** As WallpaperSetActivity, but crops the picture to the screen's shape (centred) first. */
public class WallpaperCropperActivity extends WallpaperSetActivity {
    @Override
    public void apply() {
        int result = RESULT_CANCELED;
        if (image != null) {
            try (InputStream in = getContentResolver().openInputStream(image)) {
                Bitmap src = BitmapFactory.decodeStream(in);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float ratio = (float) dm.widthPixels / dm.heightPixels;
                // Example: a 1080x2400 screen (ratio 0.45) and a 4000x3000 picture give w = 1350
                // and h = 3000, cropped from x = 1325, y = 0.
                int w = Math.min(src.getWidth(), Math.round(src.getHeight() * ratio));
                int h = Math.min(src.getHeight(), Math.round(w / ratio));
                Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
                WallpaperManager.getInstance(this).setBitmap(crop);
                result = RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
