/*
 * Downloads a video wallpaper and its thumbnail into the app's external files folder on a
 * background thread, driving a progress button and reporting the outcome with a toast.
 * doInBackground skips each file that already exists, fetches the thumbnail first and then the
 * video, publishing percent progress that onProgressUpdate feeds into the button. Its result is 0
 * when the video was already present, 1 after a successful download, -1 on failure, or null when
 * the activity is gone or finishing or the task was cancelled. The activity is held weakly and
 * checked again in onPostExecute before it is used.
 */
package app.video.wallpaper;

import app.util.MathUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import app.support.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 视频下载
 */
public final class VideoDownloadTask extends AsyncTask<String, Integer, Integer> {
    private final String videoUrl;
    private final String imageUrl;
    private final String videoName;
    private final WeakReference<VideoPreviewActivity> activityRef;
    /**
     * Held strongly and touched only from the main-thread callbacks onPreExecute and
     * onProgressUpdate.
     */
    private final DownloadProgressButton progressButton;

    public VideoDownloadTask(VideoPreviewActivity activity, String videoUrl, String imageUrl, String videoName,
                             DownloadProgressButton progressButton) {
        super();
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.videoName = videoName;
        this.progressButton = progressButton;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Activity act = activityRef.get();
        // Stops before any I/O if the activity was collected, is finishing, or the task was
        // cancelled.
        if (act == null || act.isFinishing() || isCancelled()) {
            return null;
        }
        String videoUrl = this.videoUrl;
        String imageUrl = this.imageUrl;
        int result = 0; // 默认为已存在
        Context context = act;
        String sdCardPath = context.getExternalFilesDir(null) + "/";
        String videoUrlName = androidx.appcompat.view.StringOutline.appendTwo(new StringBuilder("VideoWallpaper/"), videoName, ".mp4");
        String imageUrlName = MathUtils.join("VideoWallpaper/", videoName, ".jpg");
        File dir = new File(MathUtils.concat(sdCardPath, "VideoWallpaper/"));

        // mkdir creates only this last level, which is enough because getExternalFilesDir already
        // creates the folder above it; its boolean result is not checked.
        if (!dir.exists()) {//文件夹不存在
            dir.mkdir();
        }
        // 下载缩略图
        File imageFile = new File(MathUtils.concat(sdCardPath, imageUrlName));
        // The thumbnail is fetched only once. Any exception is swallowed, so a failed thumbnail
        // never blocks the video download; its partial file is deleted so a later run fetches it
        // again.
        if (!imageFile.exists()) {
            try {
                URL url = new URL(imageUrl);
                url.openConnection().connect();
                try (InputStream is = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream os = new FileOutputStream(imageFile)) {
                    // Copies in 1 KiB chunks through an 8 KiB buffered stream.
                    byte[] data = new byte[1024];
                    int nRead;
                    while ((nRead = is.read(data)) != -1) {
                        os.write(data, 0, nRead);
                    }
                    os.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                imageFile.delete();
            }
        }
        // 下载视频
        File videoFile = new File(MathUtils.concat(sdCardPath, videoUrlName));
        if (!videoFile.exists()) {
            // Set to failure before the download starts, so any exception below leaves -1 and
            // deletes the partial file, so a later run downloads it again.
            result = -1;
            try {
                URL url = new URL(videoUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server sends no length or the body is
                // larger than Integer.MAX_VALUE bytes, which the total > 0 check below treats as
                // unknown.
                int total = connection.getContentLength();
                try (InputStream is = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream os = new FileOutputStream(videoFile)) {
                    byte[] data = new byte[1024];
                    long cont = 0; // 已下载数
                    int len;
                    while ((len = is.read(data)) != -1) {
                        cont += len;
                        // cont is a long, so cont * 100 cannot overflow int on large files. For
                        // example, 512000 of 2048000 bytes gives 25. An unknown or zero length
                        // publishes no progress.
                        if (total > 0) {
                            publishProgress((int) (cont * 100 / total));
                        }
                        os.write(data, 0, len);
                    }
                    os.flush();
                }

                // Asks the system media scanner to index the finished file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(videoFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
                // Reached only after the copy and the scan broadcast both finished, so 1 means the
                // whole file is on disk.
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
                videoFile.delete();
            }
        }
        // The thumbnail outcome never changes the result; 0 here means the video file already
        // existed.
        return result;
    }

    @Override
    protected void onPreExecute() {
        // 切换为下载状态并结束正在运行的动画
        if (progressButton.state != 1) {
            progressButton.state = 1;
            progressButton.invalidate();
            ArrayList<ValueAnimator> animators = progressButton.animators;
            if (animators != null) {
                for (ValueAnimator animator : animators) {
                    if (animator != null && animator.isStarted()) {
                        // end() jumps the animator to its final value and notifies its update
                        // listeners, so the button keeps that value instead of a half-finished
                        // one.
                        animator.end();
                    }
                }
            }
        }
        // Progress restarts at 0 on every run, even when the state was already 1.
        progressButton.setProgress(0.0F);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Updates that arrive after cancel are ignored.
        if (!isCancelled()) {
            // A two-value update whose second value is -1 is dropped, any other two-value update
            // goes only to super, and a single value is the percent for the button; doInBackground
            // publishes only single values.
            if (values.length > 1) {
                if (values[1] == -1) return;
            } else {
                int curProgress = values[0];
                progressButton.setProgress(curProgress);
            }
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Checked again because the activity may have closed while the download ran.
        Activity act = activityRef.get();
        if (act == null || act.isFinishing()) {
            return;
        }

        Context context = act;
        switch (result) {
            case 1: // 下载成功
                CommonUtils.makeToast(context, R.string.download_success, Toast.LENGTH_LONG).show();
                Intent intent = new Intent("download_video");
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                break;
            case 0:
                CommonUtils.makeToast(context, R.string.download_existed, Toast.LENGTH_LONG).show();
                break;
            case -1: // 下载失败
                CommonUtils.makeToast(context, R.string.error, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        super.onPostExecute(result);
    }
}
