/*
 * Cancels the adapter's download when its progress dialog is dismissed, so closing the spinner
 * also stops the transfer it was shown for.
 */
package wallpaper.store.list;

import android.content.DialogInterface;
import android.os.AsyncTask;

public final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperAdapter adapter;

    public DownloadDismissListener(WallpaperAdapter wallpaperAdapter) {
        this.adapter = wallpaperAdapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WallpaperAdapter wallpaperAdapter = this.adapter;
        // Only a non-null, not yet cancelled task whose status is RUNNING gets cancelled; a
        // finished or pending task is left alone.
        if (wallpaperAdapter.downloadTask != null && !wallpaperAdapter.downloadTask.isCancelled() && this.adapter.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.adapter.downloadTask.cancel(true);
        }
    }
}
