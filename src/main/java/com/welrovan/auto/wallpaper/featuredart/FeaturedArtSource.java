package com.welrovan.auto.wallpaper.featuredart;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.guide.animation.SwitchRunnable;

/** The featured-art source; sharing with no current artwork only shows a toast. */
public class FeaturedArtSource extends IntentService {
    public static final String ACTION_SHARE = "com.welrovan.auto.wallpaper.featuredart.SHARE";
    /**
     * Static, so shared by every instance in the process.
     */
    public static Uri sSourceUri;
    /** The current artwork, or null. */
    public static Uri sCurrentArtwork;

    public FeaturedArtSource() {
        super("FeaturedArtSource");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent and any other action are ignored.
        if (intent != null && ACTION_SHARE.equals(intent.getAction())) share();
    }

    /** Shares the current artwork; with none, a toast says so on the main thread. */
    public void share() {
        if (sCurrentArtwork == null) {
            // onHandleIntent runs on a worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new SwitchRunnable(this, 22));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, sCurrentArtwork.toString());
        // Started from a service, which has no task of its own, so the chooser needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
