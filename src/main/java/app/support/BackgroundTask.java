/*
 * Runs one of two jobs picked by the constructor: mode 0 fetches a URL through BundleUtils and
 * hands the string to a ResultCallback, and mode 1 applies an image tile's load outcome to the
 * wallpaper picker. The data, callback and target fields hold different types per mode, and run
 * casts them to match.
 */
package app.support;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.plauncher.R;

import picker.LoadState;

import tiles.ImageTile;
import tiles.TileBase;

import java.io.IOException;

public final class BackgroundTask implements Runnable {

    public final int mode;

    public final Object callback;
    public final Object data;
    public Object target;

    /** Creates a new background task. */
    public BackgroundTask(String url, Bundle bundle, ResultCallback callback) {
        this.mode = 0;
        this.data = url;
        this.target = bundle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String result = null;
                try {
                    // A null bundle is replaced by an empty one, which stays in target.
                    if (this.target == null) {
                        this.target = new Bundle();
                    }
                    result = BundleUtils.fetch((Bundle) this.target, (String) this.data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.target.toString();
                ResultCallback cb = (ResultCallback) this.callback;
                if (cb != null) {
                    cb.back(result);
                    return;
                }
                return;
            default:
                LoadState loadState = (LoadState) this.data;
                TileBase tile = (ImageTile) this.callback;
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                // State 2 selects the tile and re-enables selection; any other state removes the
                // tile and shows a failure toast, and these view calls need the UI thread.
                if (loadState.state == 2) {
                    wallpaperPickerActivity.selectTile(tile.view);
                    wallpaperPickerActivity.setSelectionEnabled(true);
                    return;
                }
                ViewGroup parent = (ViewGroup) tile.view.getParent();
                // A tile already detached from its parent gets neither removal nor toast.
                if (parent != null) {
                    parent.removeView(tile.view);
                    Toast.makeText(wallpaperPickerActivity, R.string.image_load_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    public BackgroundTask(ImageTile tile, LoadState loadState, WallpaperPickerActivity instance) {
        this.mode = 1;
        this.callback = tile;
        this.data = loadState;
        this.target = instance;
    }
}
