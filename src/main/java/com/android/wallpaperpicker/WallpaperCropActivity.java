package com.android.wallpaperpicker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.guide.animation.CallbackRunnable;
import crop.CropState;

/** The crop screen: shows a wallpaper source and enables "set wallpaper" once it has loaded. */
public class WallpaperCropActivity extends AppCompatActivity {
    /** The current load request. */
    public CropState g_3;
    /** Progress view, shown when a load takes longer than a second. */
    public View b_3;
    /** The "set wallpaper" button. */
    public View c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        b_3 = findViewById(R.id.crop_loading);
        c = findViewById(R.id.crop_set_wallpaper);
    }

    protected int layoutId() {
        return R.layout.wallpaper_crop;
    }

    /** Starts a new load request; its progress view shows if it is still current after 1 s. */
    public CropState startLoad() {
        CropState request = new CropState();
        g_3 = request;
        c.setEnabled(false);
        b_3.setVisibility(View.INVISIBLE);
        b_3.postDelayed(new CallbackRunnable(3, request, this), 1000);
        return request;
    }

    /** The source finished loading (its state is set): enables "set wallpaper", or tells of the failure and closes. */
    public void onSourceLoaded(picker.LoadState source) {
        g_3 = null;
        b_3.setVisibility(View.INVISIBLE);
        new app.guide.animation.MultiActionRunnable(4, source, this).run();
    }
}
