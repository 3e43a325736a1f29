package app.compat;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welrovan.plauncher.R;

/**
 * Settings handed to a download or a live wallpaper. The Xperia-style wave wallpapers pass the
 * background image path ("" = the default background) and their variant tag ("5", "2", "3").
 */
public class DownloadCallback {
    public String backgroundPath;
    public String tag;
    /** For a store download: the adapter's progress dialog and what to run once the files are in place. */
    public ProgressDialog dialog;
    public Runnable onComplete;

    /**
     * This constructor leaves dialog and onComplete null, so onProgress and onFinished do nothing.
     */
    public DownloadCallback(String backgroundPath, String tag) {
        this.backgroundPath = backgroundPath;
        this.tag = tag;
    }

    /**
     * percent is passed straight to the dialog without a range check.
     */
    public void onProgress(int percent) {
        if (dialog != null) dialog.setProgress(percent);
    }

    /**
     * Success runs onComplete, then dismisses the dialog in a later message (dismissing inside
     * onPostExecute would make the dismiss listener cancel the finished task); failure dismisses
     * at once and shows a short toast.
     */
    public void onFinished(boolean ok) {
        // Without a dialog, onComplete is skipped as well.
        if (dialog == null) return;
        if (ok) {
            if (onComplete != null) onComplete.run();
            new Handler(Looper.getMainLooper()).post(dialog::dismiss);
        } else {
            dialog.dismiss();
            Toast.makeText(dialog.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** A store download: progress into the adapter's dialog, onComplete once the files are in place; flag unused. */
    public DownloadCallback(wallpaper.store.list.WallpaperAdapter adapter, Runnable onComplete, boolean flag) {
        // The adapter's dialog is read once, here. backgroundPath and tag stay null.
        this.dialog = adapter.progressDialog;
        this.onComplete = onComplete;
    }
}
