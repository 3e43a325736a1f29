/*
 * Glide transformation that redraws the picture with rounded corners, radius 8dp turned into
 * pixels once at construction; every instance is equal and writes the same id into the disk cache
 * key.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation giving the picture 8dp rounded corners. */
public class RoundedCornerTransform extends BitmapTransformation {
    static final byte[] ID = "image.RoundedCornerTransform".getBytes(StandardCharsets.UTF_8);
    final float radius;

    public RoundedCornerTransform(Context context) {
        // For example density 3 gives a 24 pixel radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Output keeps the source's size, not outWidth and outHeight; Glide's pool get returns a
        // transparent bitmap, so the cut corners stay clear.
        Bitmap out = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), radius, radius, paint);
        return out;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Must agree with equals and hashCode: one fixed id for all instances.
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform;
    }

    @Override
    public int hashCode() {
        return RoundedCornerTransform.class.hashCode();
    }
}
