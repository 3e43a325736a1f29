package scheduler;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main looper; DEFAULT is the shared instance subscriptions are keyed with. */
public final class MainThreadScheduler {
    public static final MainThreadScheduler DEFAULT = new MainThreadScheduler();

    public void post(Runnable r) {
        // The Handler is bound to the main looper, so r runs on the main thread whichever thread
        // posts it.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
