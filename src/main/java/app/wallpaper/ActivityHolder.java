package app.wallpaper;

import android.app.Activity;

/** Holds the activity a listener acts on. */
public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        // Holds a strong reference, so the activity stays reachable as long as this holder does.
        this.activity = activity;
    }
}
