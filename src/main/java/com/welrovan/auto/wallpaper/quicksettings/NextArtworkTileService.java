/*
 * Provides a quick-settings tile and a static check of whether the current live wallpaper is this
 * app's wallpaper service. Tapping the tile acts only when it is not.
 */
package com.welrovan.auto.wallpaper.quicksettings;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import com.welrovan.auto.wallpaper.MuzeiWallpaperService;

/** Quick-settings tile; while the auto wallpaper is not the active one it opens its live-wallpaper screen. */
public class NextArtworkTileService extends TileService {
    public static int TILE_STATE = Tile.STATE_INACTIVE;

    public static boolean isWallpaperActive(Context context) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // A static image wallpaper has no WallpaperInfo, so null reads as not active. Any
            // failure while querying the wallpaper manager also returns false.
            return info != null && new ComponentName(context, MuzeiWallpaperService.class).equals(info.getComponent());
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onClick() {
        if (!isWallpaperActive(this)) {
            // unlockAndRun defers the task until the user unlocks the device if it is locked.
            unlockAndRun(new PostedTaskRunnable(this, 17));
        }
    }
}
