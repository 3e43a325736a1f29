/*
 * Turns looping on whenever the player reports an info event, whatever its code.
 */
package app.video.wallpaper;

import android.media.MediaPlayer;

public class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mp.setLooping(true);
        // 视频开始渲染时返回 true
        return (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
    }
}
