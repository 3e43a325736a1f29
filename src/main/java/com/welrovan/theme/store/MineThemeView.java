/*
 * Lists the theme folders found under BundleUtils.themeDir in a three-column grid, and starts
 * ThemeApplyActivity with the tapped folder name. updateThemes rebuilds the shared themes list in
 * place and then notifies the adapter, which wraps that same list.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import app.guide.animation.SwitchRunnable;
import app.support.BundleUtils;

import java.io.File;
import java.util.ArrayList;

/** The "my themes" page: the themes downloaded into BundleUtils.themeDir; a tap applies one. */
public class MineThemeView extends TabView {
    /** Number of installed themes found by the last reload. */
    public static int THEME_COUNT;
    public final ArrayList<String> themes = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, themes);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        // Only the folder name goes in the extra, not a path; ThemeApplyActivity joins it to
        // themeDir and "/wallpaper.jpg".
        grid.setOnItemClickListener((parent, view, position, id) -> context.startActivity(
                new Intent(context, ThemeApplyActivity.class).putExtra(ThemeApplyActivity.EXTRA_THEME, themes.get(position))));
        addView(grid);
    }

    @Override
    public void onCreate() {
        post(new PostedTaskRunnable(this, -1));
    }

    @Override
    public void onResume() {
        post(new SwitchRunnable(this, -1));
    }

    public void updateThemes() {
        themes.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and THEME_COUNT becomes 0.
        File[] dirs = new File(BundleUtils.themeDir).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File d : dirs) themes.add(d.getName());
        }
        // Natural string order is case-sensitive, so "Blue" sorts before "alpha".
        java.util.Collections.sort(themes);
        THEME_COUNT = themes.size();
        adapter.notifyDataSetChanged();
    }

    public static void reload(MineThemeView v) {
        v.updateThemes();
    }
}
