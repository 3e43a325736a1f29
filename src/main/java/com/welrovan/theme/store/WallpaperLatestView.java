/*
 * Supplies the inherited name list with the cached wallpaper config and its "latest" array, and
 * calls update on every start.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.theme.store.config.WpaperConfigService;

/** The wallpaper store's latest wallpapers; reloaded on every start. */
public class WallpaperLatestView extends NameListView {
    public WallpaperLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStart() {
        update();
    }

    @Override
    protected String config() {
        // Null until the wallpaper config service has fetched once.
        return WpaperConfigService.config;
    }

    @Override
    protected String arrayName() {
        return "latest";
    }
}
