package app.video.wallpaper;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    // media-4
    @Test
    public void previewPlaysMutedAndLoops() {
        MediaPlayer mp = new MediaPlayer();
        new PlayerPreparedListener().onPrepared(mp);
        ShadowMediaPlayer shadow = shadowOf(mp);
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertEquals(0f, shadow.getRightVolume(), 0f);
        shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertTrue(mp.isLooping());
        assertTrue(new PlayerInfoListener().onInfo(mp, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
        assertFalse(new PlayerInfoListener().onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
    }
}
