package waveengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the ripple engine to reload its background and mask on the next frame. */
public final class WallpaperChangeReceiver extends BroadcastReceiver {
    public final LiveWallpaperEngine engine;
    public final int kind;

    public WallpaperChangeReceiver(LiveWallpaperEngine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the flag is acted on by the next rendered frame.
        if ("action_change_wave_wallpaper".equals(intent.getAction())) engine.reload = true;
    }
}
