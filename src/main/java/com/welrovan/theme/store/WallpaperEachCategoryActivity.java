package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.guide.animation.SwitchRunnable3;

/** The wallpapers of one category; the load gives up after TIMEOUT_MS with a toast when nothing came. */
public class WallpaperEachCategoryActivity extends Activity {
    public static final long TIMEOUT_MS = 15000;
    public static int sState;
    public Dialog mLoadingDialog;
    public ArrayList mWallpapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        mWallpapers = new ArrayList();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading…");
        mLoadingDialog = dialog;
        dialog.show();
        root.postDelayed(new SwitchRunnable3(this, 8), TIMEOUT_MS);
    }
}
