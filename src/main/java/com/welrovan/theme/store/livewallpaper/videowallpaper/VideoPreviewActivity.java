/*
 * Previews one video wallpaper. onCreate reads the image URL, video URL and name from the intent,
 * shows a loading dialog, loads the thumbnail with Glide and wires the download and close buttons.
 * Playback is tied to the surface: surfaceCreated builds and starts a MediaPlayer, preferring an
 * already stored file over the URL, and surfaceDestroyed releases it. Any failure to start
 * releases the player, shows a toast and brings the thumbnail back.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlevia.widget.ActionClickListener;
import com.welrovan.plauncher.R;

import java.io.File;

import app.image.load.ImageLoadListener;
import app.support.CommonUtils;
import app.video.wallpaper.DialogDismissListener;
import app.video.wallpaper.PlayerCompletionListener;
import app.video.wallpaper.PlayerErrorListener;
import app.video.wallpaper.PlayerPreparedListener;
import app.video.wallpaper.VideoDownloadTask;

/** Preview of a video wallpaper: thumbnail, muted looping video and a download button. */
public class VideoPreviewActivity extends Activity implements SurfaceHolder.Callback {
    public Dialog loadingDialog;
    public SurfaceView surfaceView;
    public ImageView thumbView;
    public DownloadProgressButton progressButton;
    public MediaPlayer mediaPlayer;
    public String imageUrl, videoUrl, name;

    public static void open(Context ctx, String imageUrl, String videoUrl, int position, String name) {
        Intent intent = new Intent(ctx, VideoPreviewActivity.class).putExtra("image_url", imageUrl)
                .putExtra("video_url", videoUrl).putExtra("position", position).putExtra("name", name);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Same as open with the caller as the context, so no new-task flag is added.
     */
    public static void startPreview(Activity act, String imageUrl, String videoUrl, int position, String name) {
        open(act, imageUrl, videoUrl, position, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        imageUrl = getIntent().getStringExtra("image_url");
        videoUrl = getIntent().getStringExtra("video_url");
        name = getIntent().getStringExtra("name");
        surfaceView = findViewById(R.id.video_surface);
        thumbView = findViewById(R.id.video_thumb);
        progressButton = findViewById(R.id.download_button);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        // Shown before the thumbnail request; the DialogDismissListener built next receives this
        // activity.
        loadingDialog.show();
        ImageLoadListener loadListener = new DialogDismissListener(this);
        // Both callbacks forward to loadListener and return false, so Glide still handles the
        // result itself and puts a ready drawable into thumbView.
        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                loadListener.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean first) {
                loadListener.onResourceReady(resource, null);
                return false;
            }
        }).into(thumbView);
        surfaceView.getHolder().addCallback(this);
        // Each tap starts a new VideoDownloadTask with the URLs, the name and this button.
        progressButton.setOnClickListener(v -> new VideoDownloadTask(this, videoUrl, imageUrl, name, progressButton).execute());
        findViewById(R.id.video_close).setOnClickListener(new ActionClickListener(this, 7));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A file at VideoWallpaper/<name>.mp4 under the external files folder is played in place
        // of videoUrl.
        File local = new File(getExternalFilesDir(null), "VideoWallpaper/" + name + ".mp4");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setDataSource(local.exists() ? local.getPath() : videoUrl);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The thumbnail is hidden only after start returns without throwing.
            thumbView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception from setting the display or source, preparing or starting ends here.
            handleVideoError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    /** Drops the player, says so and shows the thumbnail again. */
    public void handleVideoError() {
        // releasePlayer does nothing when the player is already gone, so this can also follow a
        // failed surfaceCreated.
        releasePlayer();
        CommonUtils.makeToast(this, R.string.video_error, Toast.LENGTH_LONG).show();
        thumbView.setVisibility(View.VISIBLE);
    }

    private void releasePlayer() {
        // Nulling the field makes later calls from surfaceDestroyed or onDestroy do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Dismissed here so the dialog's window does not outlive the activity.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }
}
