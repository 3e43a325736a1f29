/*
 * Lists the names in the wallpaper config's "categories" array through NameListView; tapping one
 * starts WallpaperEachCategoryActivity with that name as its category extra.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.theme.store.config.WpaperConfigService;

/** The wallpaper store's categories; a tap opens the category's screen. */
public class WallpaperCategoryView extends NameListView {
    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        openOnClick(WallpaperEachCategoryActivity.class);
    }

    @Override
    protected String config() {
        return WpaperConfigService.config;
    }

    @Override
    protected String arrayName() {
        return "categories";
    }
}
