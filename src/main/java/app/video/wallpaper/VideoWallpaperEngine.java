/*
 * Plays, as a live wallpaper, the video whose path is stored in the "video_path_name" shared
 * preferences. When the surface is created it builds a looping MediaPlayer on that surface, muted
 * unless the voice setting is on, in which case it plays at half volume; visibility starts and
 * pauses it, and surface destruction releases it. mediaPlayer stays null when no path is stored or
 * preparing fails, and it is set to null after an error; in that state a touch clears the
 * wallpaper, and onError clears it as well.
 */
package app.video.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import app.support.CommonUtils;

import analytics.Analytics;

import java.io.IOException;

/**
 * 视频壁纸引擎
 */
public final class VideoWallpaperEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {

    private final VideoWallpaperService service;

    /**
     * Null before the surface exists, after it is destroyed, after a failed prepare and after an
     * error; every use checks for null.
     */
    private MediaPlayer mediaPlayer;

    public VideoWallpaperEngine(VideoWallpaperService service) {
        service.super();
        this.service = service;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        String path = null;
        try {
            Thread.sleep(200);
            // MODE_MULTI_PROCESS makes the preference file be read again from disk, so a path
            // written by another process is seen; an interrupt skips the read and leaves path
            // null, so no player is built.
            path = service.context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS)
                    .getString("video_path", null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (path != null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(this);
            try {
                mediaPlayer.setSurface(getSurfaceHolder().getSurface());
                mediaPlayer.setDataSource(path);
                if (PreferenceManager.getDefaultSharedPreferences(service.context)
                        .getBoolean("wallpaper_has_voice", false)) {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                }
                mediaPlayer.setLooping(true);
                // prepare is synchronous, so the player can start as soon as onVisibilityChanged
                // reports visible.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // A player that could not be prepared is dropped, so a touch clears the wallpaper.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Logged whenever a path was found, even if preparing failed.
            Analytics.logEvent(service.getApplicationContext(), "video_wp_click_system_set_wp_succ");
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only a missing player clears the wallpaper; super is called in both cases.
        if (mediaPlayer == null) {
            try {
                WallpaperManager.getInstance(service.context).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onTouchEvent(event);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        CommonUtils.makeToast(service.context, R.string.video_error, Toast.LENGTH_LONG).show();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            WallpaperManager.getInstance(service.context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true;
    }
}
