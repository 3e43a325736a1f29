/*
 * On completion detaches the player from its display, resets it to the idle state, then binds it
 * again to the preview activity's surface holder; a null player is ignored.
 */
package app.video.wallpaper;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    private final VideoPreviewActivity activity;

    public PlayerCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.setDisplay(null);
            mp.reset();
            mp.setDisplay(activity.surfaceView.getHolder());
        }
    }
}
