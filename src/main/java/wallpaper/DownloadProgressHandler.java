package wallpaper;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The progress bar and percent text of one download, on its activity. */
public class DownloadProgressHandler {
    public final Activity activity;
    public final ProgressBar progressBar;
    public final TextView percentText;

    /**
     * Keeps all three references for the handler's lifetime; none are checked for null.
     */
    public DownloadProgressHandler(Activity activity, ProgressBar progressBar, TextView percentText) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }
}
