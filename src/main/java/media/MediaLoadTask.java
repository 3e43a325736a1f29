/*
 * Worker task that streams a url into the cache folder and, only after a full successful copy,
 * posts the file to the main thread.
 */
package media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.guide.animation.MultiActionRunnable;

/** Downloads a recommended app's promo media into the cache, then shows it on the main thread. */
public class MediaLoadTask implements Runnable {
    public final Activity activity;
    public final String url;

    public MediaLoadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Name comes from the url's hash in hex plus everything from its last dot, for example a
        // url ending .mp4 gives promo_<hex>.mp4, so the same url reuses one file.
        File file = new File(activity.getCacheDir(), "promo_" + Integer.toHexString(url.hashCode()) + url.substring(url.lastIndexOf('.')));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                // Runs after try-with-resources has closed both streams.
                c.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any partly written file and skips the post.
            file.delete();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MultiActionRunnable(5, file, this));
    }
}
