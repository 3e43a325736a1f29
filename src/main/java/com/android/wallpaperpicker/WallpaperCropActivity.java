package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevia.widget.TaskRunner;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.guide.animation.CallbackRunnable;
import app.support.TaskExecutor;
import crop.CropState;
import picker.LoadState;
import tools.WallpaperTools;

/** The crop screen: shows the picture its intent names and enables "set wallpaper" once it has loaded; that sets it as the home wallpaper. */
public class WallpaperCropActivity extends AppCompatActivity {
    /** The current load request. */
    public CropState currentRequest;
    /** Progress view, shown when a load takes longer than a second. */
    public View loadingView;
    /** The "set wallpaper" button. */
    public View setWallpaperButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId can be overridden. setContentView triggers onContentChanged, so a subclass
        // binds its views before the lookups below.
        setContentView(layoutId());
        loadingView = findViewById(R.id.crop_loading);
        setWallpaperButton = findViewById(R.id.crop_set_wallpaper);
        setWallpaperButton.setOnClickListener(v -> {
            // Assumes the crop view holds a BitmapDrawable; the button is enabled only after a
            // load has set one.
            Bitmap shown = ((BitmapDrawable) ((ImageView) findViewById(R.id.crop_view)).getDrawable()).getBitmap();
            PointF size = WallpaperTools.getWallpaperSize(getWindowManager());
            // The bitmap is scaled to the wallpaper size first; FLAG_SYSTEM applies it to the home
            // screen only.
            WallpaperTools.setWallpaper(this, WallpaperTools.scaleBitmap(shown, size), size, WallpaperManager.FLAG_SYSTEM);
            setResult(RESULT_OK);
            finish();
        });
        // Without intent data, no load starts.
        if (getIntent().getData() != null) load(getIntent().getData());
    }

    @Override
    protected void onDestroy() {
        new TaskRunner(findViewById(R.id.crop_tiles), 3).run();
        super.onDestroy();
    }

    protected int layoutId() {
        return R.layout.wallpaper_crop;
    }

    /** Starts a new load request; its progress view shows if it is still current after 1 s. */
    public CropState startLoad() {
        CropState request = new CropState();
        // Replacing the current request makes any earlier load drop its result.
        currentRequest = request;
        setWallpaperButton.setEnabled(false);
        // Hidden until the 1 s check; INVISIBLE keeps its space in the layout.
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.postDelayed(new CallbackRunnable(3, request, this), 1000);
        return request;
    }

    /** Copies the picture at uri to a cache file and decodes it off the main thread, then shows it if still current. */
    public void load(Uri uri) {
        CropState request = startLoad();
        ImageView view = findViewById(R.id.crop_view);
        // Named after the URI's last segment, so a later pick with the same name overwrites this
        // file.
        File file = new File(getCacheDir(), "picked/" + uri.getLastPathSegment());
        TaskExecutor.execute(() -> {
            LoadState source = new LoadState();
            Bitmap bitmap = null;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // The mkdirs result is ignored; a failure shows up as an exception from the copy.
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // decodeFile returns null for data that is not an image, which maps to
                // ERROR_LOADING below.
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            source.state = bitmap != null ? LoadState.LOADED : LoadState.ERROR_LOADING;
            // The lambda below needs an effectively final copy.
            Bitmap loaded = bitmap;
            view.post(() -> {
                // A newer request, or one already finished and cleared, discards this result.
                if (currentRequest != request) return;
                view.setImageBitmap(loaded);
                onLoaded(source, file);
            });
        });
    }

    /** A load of file finished (source's state is set). */
    protected void onLoaded(LoadState source, File file) {
        onSourceLoaded(source);
    }

    /** The source finished loading (its state is set): enables "set wallpaper", or tells of the failure and closes. */
    public void onSourceLoaded(LoadState source) {
        // Cleared so that any later post from this load counts as stale.
        currentRequest = null;
        loadingView.setVisibility(View.INVISIBLE);
        new app.guide.animation.MultiActionRunnable(4, source, this).run();
    }
}
