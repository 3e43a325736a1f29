/*
 * Holds one wallpaper thumbnail cell for a RecyclerView; the cell is itself the shaped image view,
 * exposed as thumbnail for binding.
 */
package app.wallpaper;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class WallpaperThumbHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;

    public WallpaperThumbHolder(ShapeableImageView imageView) {
        super(imageView);
        this.thumbnail = imageView;
    }
}
