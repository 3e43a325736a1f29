/*
 * Lists the names in the theme config's "categories" array through NameListView; tapping one
 * starts ThemeEachCategoryActivity with that name as its category extra.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.theme.store.config.ThemeConfigService;

/** The theme store's categories; a tap opens the category's screen. */
public class ThemeCategoryView extends NameListView {
    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        openOnClick(ThemeEachCategoryActivity.class);
    }

    @Override
    protected String config() {
        return ThemeConfigService.getThemeConfig();
    }

    @Override
    protected String arrayName() {
        return "categories";
    }
}
