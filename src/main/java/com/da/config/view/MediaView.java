/*
 * Stacks a video view under an image view in a frame, both filling it. The show methods make the
 * image view visible and let Glide load a local file into it, either as a still picture or as an
 * animated gif.
 */
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows a recommended app's promo media: an image, a gif or a video. */
public class MediaView extends FrameLayout {
    public final ImageView imageView;
    public final VideoView videoView;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        // Added first, so the image view added next draws above it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage(File file) {
        imageView.setVisibility(View.VISIBLE);
        // Glide loads off the main thread and fills the image view when the decode is done.
        Glide.with(this).load(file).into(imageView);
    }

    public void showGif(File file) {
        imageView.setVisibility(View.VISIBLE);
        // asGif makes Glide decode the file as an animated gif and play it in the image view.
        Glide.with(this).asGif().load(file).into(imageView);
    }
}
