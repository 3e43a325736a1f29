/*
 * Glide target that receives a loaded drawable and saves it as a PNG in a cache file. When the
 * drawable wraps a bitmap and the launcher's icon cache exists, it first tries to reshape the
 * bitmap into a launcher icon through Utilities.createIconBitmap. If that yields null or throws,
 * it saves the raw bitmap instead. Drawables that are not BitmapDrawable are ignored. Write errors
 * are swallowed, so a failed save leaves only a missing or partial file.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.IoUtils;

import com.p.launcher.IconCache;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;

import java.io.File;
import java.io.FileOutputStream;

public final class IconSaveTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {
    public final File cacheFile;
    public final Context context;

    public IconSaveTarget(Context context, File cacheFile) {
        super();
        this.context = context;
        this.cacheFile = cacheFile;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {

    }

    @Override
    public final void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        Drawable result = resource;
        File cacheFile = this.cacheFile;
        if (result instanceof BitmapDrawable) {

            Bitmap source = ((BitmapDrawable) result).getBitmap();
            Bitmap destination = source;
            IconCache iconCache = LauncherAppState.getInstance(this.context).getIconCache();
            Bitmap directIcon = null;
            if (iconCache != null)
                try {
                    final Bitmap bitmapWorking = source;
                    directIcon = Utilities.createIconBitmap(context, new BitmapDrawable(bitmapWorking));
                } catch (Exception ignora) {
                    directIcon = null;
                }
            if (directIcon != null)
                destination = directIcon;
            if (destination != null) {
                FileOutputStream out = null;

                try {
                    // Parent directories are created before the file; FileOutputStream can create
                    // the file itself but not missing directories.
                    if (!cacheFile.exists()) {
                        cacheFile.getParentFile().mkdirs();
                        cacheFile.createNewFile();

                    }
                    out = new FileOutputStream(cacheFile);
                    // The quality value 100 has no effect for PNG, which is lossless.
                    destination.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                } finally {
                    try {
                        IoUtils.closeStream(out);
                    } catch (Exception e) {
                    }
                }
            }

        }
    }
}
