package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import app.video.wallpaper.VideoWallpaperEngine;

/** Live wallpaper that plays the saved video file (see VideoWallpaperEngine). */
public class VideoWallpaperService extends WallpaperService {
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperEngine(this);
    }
}
