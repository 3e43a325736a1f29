package com.android.wallpaperpicker;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import java.io.File;

import app.guide.animation.TaskRunnable;
import app.support.BackgroundTask;
import picker.LoadState;
import tiles.ImageTile;

/** The wallpaper picker: a row of wallpaper tiles (a pick tile, then the picked pictures) above the crop view, with an edit mode. */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    public boolean editMode;
    public View editPanel, editToolbar, scrollView, wallpaperList, bottomBar, applyButton, cancelButton;
    public ViewGroup wallpaperContainer;
    public File currentFile;
    public String fileName, fileTime, fileSize;
    private View selectedTile;
    private ImageTile loadingTile;
    /**
     * Launchers must be registered before the activity starts, hence a field initialiser. A null
     * uri means the pick was cancelled.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImage = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) addImageTile(uri);
            });

    @Override
    protected int layoutId() {
        return R.layout.wallpaper_picker;
    }

    @Override
    public void onContentChanged() {
        // This runs inside setContentView in onCreate, before the crop screen looks up its own
        // views.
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
        findViewById(R.id.picker_pick).setOnClickListener(v -> pickImage.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()));
    }

    /** Adds a tile for the picked picture after the pick tile and loads it; a tap on the tile loads it again. */
    void addImageTile(Uri uri) {
        ImageTile tile = new ImageTile(uri);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(view).load(uri).into(view);
        tile.view = view;
        view.setOnClickListener(v -> loadTile(tile));
        ((ViewGroup) wallpaperList).addView(view, 1, new LinearLayout.LayoutParams(findViewById(R.id.picker_pick).getLayoutParams()));
        loadTile(tile);
    }

    void loadTile(ImageTile tile) {
        // Remembered so onLoaded can attribute the result; a newer pick replaces it, and the older
        // load is dropped as stale.
        loadingTile = tile;
        load(tile.uri);
    }

    /** The picked picture loaded: it becomes the current file, and the tile is selected (or dropped on failure). */
    @Override
    protected void onLoaded(LoadState source, File file) {
        // A failed load keeps the previous current file.
        if (source.state == LoadState.LOADED) currentFile = file;
        // Must run before onSourceLoaded, which clears currentRequest.
        new BackgroundTask(loadingTile, source, this).run();
        onSourceLoaded(source);
    }

    /** The source finished loading (its state is set): "set wallpaper" is enabled when it loaded. */
    public void onSourceLoaded(LoadState source) {
        currentRequest = null;
        loadingView.setVisibility(View.INVISIBLE);
        new TaskRunnable(4, source, this).run();
    }

    public void setSelectionEnabled(boolean enabled) {
        setWallpaperButton.setEnabled(enabled);
    }

    public void selectTile(View tile) {
        // Keeps at most one tile selected.
        if (selectedTile != null) selectedTile.setSelected(false);
        selectedTile = tile;
        tile.setSelected(true);
        // Scrolls so the tile's left edge is at the start of the row.
        scrollView.scrollTo(tile.getLeft(), 0);
    }
}
