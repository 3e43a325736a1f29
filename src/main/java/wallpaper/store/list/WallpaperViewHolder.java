/*
 * Holds the views of one grid cell and sizes its preview image to the adapter's computed cell
 * size, so every cell matches before an image loads. Taps on the preview go to the adapter's
 * onClick.
 */
package wallpaper.store.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final LinearLayout viewsLayout;

    public final TextView viewsCountText;
    public final ImageView primeIcon;
    public final TextView nameText;

    public WallpaperViewHolder(WallpaperAdapter adapter, View view) {
        super(view);

        this.previewImage = view.findViewById(R.id.iv_preview);

        this.viewsLayout = view.findViewById(R.id.ll_views);
        this.viewsCountText = view.findViewById(R.id.tv_views);

        this.nameText = view.findViewById(R.id.wallpaper_name);
        // findViewById returns null if the layout lacks prime_icon, which onBindViewHolder checks
        // for.
        this.primeIcon = view.findViewById(R.id.prime_icon);

        ViewGroup.LayoutParams layoutParams = this.previewImage.getLayoutParams();
        layoutParams.width = adapter.itemWidth;
        layoutParams.height = adapter.itemHeight;

        this.previewImage.setLayoutParams(layoutParams);
        // One adapter listens for all cells; onClick tells them apart by the position tag set
        // during binding.
        this.previewImage.setOnClickListener(adapter);
    }
}
