package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The store host's "my wallpapers" tab: a MineWallpaperView, reloaded each time it is shown. */
public class MineWallpaperPage extends Fragment {
    public MineWallpaperView wallpaperView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wallpaperView = new MineWallpaperView(requireActivity(), null);
        return wallpaperView;
    }

    @Override
    public void onResume() {
        super.onResume();
        wallpaperView.onCreate();
    }
}
