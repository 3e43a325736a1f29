/*
 * Dismisses the preview activity's loading dialog when an image load ends, on failure and success
 * alike; the null checks cover an activity whose dialog was never created.
 */
package app.video.wallpaper;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import app.image.load.ImageLoadListener;
import app.image.target.ImageTarget;

public class DialogDismissListener implements ImageLoadListener {

    private final VideoPreviewActivity activity;

    public DialogDismissListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(ImageTarget target) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onResourceReady(Object resource, ImageTarget target) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
