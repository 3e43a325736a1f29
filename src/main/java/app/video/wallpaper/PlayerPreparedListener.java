/*
 * Once prepared, mutes both channels and installs the info listener that turns looping on.
 */
package app.video.wallpaper;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVolume(0f, 0f);
        mp.setOnInfoListener(new PlayerInfoListener());
    }
}
