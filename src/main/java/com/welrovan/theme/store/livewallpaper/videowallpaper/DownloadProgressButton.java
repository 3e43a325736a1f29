/*
 * Paints a rounded pill whose look follows state: the download word on the idle colour, or a track
 * with a bar filled to currentProgress and three bobbing dots. Three repeating animators run while
 * the view is attached, each with a ProgressUpdateListener given this view and its dot index.
 * setProgress only stores targetProgress and starts a 300 ms animator whose listener receives this
 * view.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.guide.animation.MultiUpdateListener;
import app.video.wallpaper.ProgressUpdateListener;

/** Download button: a word when idle (state 0); a progress bar with three moving dots while downloading (state 1). */
public class DownloadProgressButton extends View {
    public int state;
    public float currentProgress;
    public float targetProgress;
    /**
     * Read by onDraw as each dot's lift, one value per dot.
     */
    public final float[] animatedValues = new float[3];
    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < 3; i++) {
            // Goes 0→1→0 in 900 ms, with the dots staggered by 150 ms, so they rise one after
            // another.
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f, 0f);
            a.setDuration(900);
            a.setStartDelay(150L * i);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.addUpdateListener(new ProgressUpdateListener(this, i));
            animators.add(a);
        }
    }

    /** Progress in percent (0-100). */
    public void setProgress(float p) {
        targetProgress = p;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        a.addUpdateListener(new app.guide.animation.MultiUpdateListener(1, this));
        a.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started on attach and cancelled on detach, so no animator outlives the view; they run in
        // state 0 too.
        for (ValueAnimator a : animators) a.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ValueAnimator a : animators) a.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, which gives fully round ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(getContext().getColor(state == 1 ? R.color.download_button_track : R.color.download_button_idle));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        if (state != 1) {
            // Offsetting by half of ascent plus descent centres the glyphs vertically on h/2.
            canvas.drawText(getContext().getString(R.string.download), w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            return;
        }
        // Clamped to 0–100; e.g. width 300 and progress 40 end the bar at 120.
        rect.right = w * Math.max(0, Math.min(100, currentProgress)) / 100;
        paint.setColor(getContext().getColor(R.color.download_button_progress));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The dots sit at the centre and one r to either side, lifted by up to r/2, with radius
        // r/5.
        for (int i = 0; i < 3; i++) canvas.drawCircle(w / 2 + (i - 1) * r, h / 2 - animatedValues[i] * r / 2, r / 5, paint);
    }
}
