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
        // Null until onCreate runs.
        context = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperEngine(this);
    }

    /** Opens the system preview of this wallpaper (MultiTaskRunnable kind 5); never uses this service as a Context. */
    public void start(Context ctx) {
        // Posted to the main looper, so the preview opens after this returns, not during it.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new app.guide.animation.MultiTaskRunnable(5, ctx, this));
    }

    public void setWallpaper(Context ctx) {
        // Same as start(ctx).
        start(ctx);
    }
}
