/*
 * Sends every playback error to the preview activity's handleVideoError and returns false, which
 * marks it unhandled, so MediaPlayer then calls its completion listener if one is set.
 */
package app.video.wallpaper;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoPreviewActivity activity;

    public PlayerErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.handleVideoError();
        return false;
    }
}
