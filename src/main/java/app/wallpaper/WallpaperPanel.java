/*
 * Long-click listener on MineWallpaperView's list. It maps the pressed position to a WallpaperInfo
 * and shows a confirm dialog; OK hands the entry and view to WallpaperDeleteListener, and cancel
 * just closes.
 */
package app.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.MineWallpaperView;

/** Long press on a saved "my wallpapers" tile: asks before deleting it. */
public class WallpaperPanel implements AdapterView.OnItemLongClickListener {
    public final MineWallpaperView wallpaperView;

    public WallpaperPanel(MineWallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a saved entry, so positions are shifted by one: position 3 maps to
        // index 2. Out-of-range positions return false, so the long press is not consumed.
        if (position < 1 || position > wallpaperView.wallpaperInfos.size()) return false;
        WallpaperInfo info = wallpaperView.wallpaperInfos.get(position - 1);
        new MaterialAlertDialogBuilder(wallpaperView.getContext())
                .setMessage(R.string.wallpaper_delete_confirm)
                .setPositiveButton(android.R.string.ok, new WallpaperDeleteListener(this, info, view))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
