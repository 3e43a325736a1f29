package com.android.wallpaperpicker;

import android.view.View;
import android.view.ViewGroup;

import com.welrovan.plauncher.R;

import java.io.File;

import app.guide.animation.TaskRunnable;
import picker.LoadState;

/** The wallpaper picker: a row of wallpaper tiles above the crop view, with an edit mode. */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    public boolean editMode;
    public View editPanel, editToolbar, scrollView, wallpaperList, bottomBar, applyButton, cancelButton;
    public ViewGroup wallpaperContainer;
    public File currentFile;
    public String fileName, fileTime, fileSize;
    private View selectedTile;

    @Override
    protected int layoutId() {
        return R.layout.wallpaper_picker;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        editPanel = findViewById(R.id.picker_edit_panel);
        editToolbar = findViewById(R.id.picker_edit_toolbar);
        scrollView = findViewById(R.id.picker_scroll);
        wallpaperList = findViewById(R.id.picker_list);
        bottomBar = findViewById(R.id.picker_bottom_bar);
        applyButton = findViewById(R.id.picker_apply);
        cancelButton = findViewById(R.id.picker_cancel);
        wallpaperContainer = findViewById(R.id.picker_container);
        findViewById(R.id.picker_info).setOnClickListener(new app.themes.ui.ViewClickHandler(this, 1));
    }

    /** The source finished loading (its state is set): "set wallpaper" is enabled when it loaded. */
    public void onSourceLoaded(LoadState source) {
        g_3 = null;
        b_3.setVisibility(View.INVISIBLE);
        new TaskRunnable(4, source, this).run();
    }

    public void setSelectionEnabled(boolean enabled) {
        c.setEnabled(enabled);
    }

    public void v(boolean enabled) {
        setSelectionEnabled(enabled);
    }

    public void selectTile(View tile) {
        if (selectedTile != null) selectedTile.setSelected(false);
        selectedTile = tile;
        tile.setSelected(true);
        scrollView.scrollTo(tile.getLeft(), 0);
    }
}
