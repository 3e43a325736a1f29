package com.welrovan.auto.wallpaper.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Draws the wallpaper with an animated blur and dim; the state logic below needs no GL context. */
public class MuzeiBlurRenderer implements GLSurfaceView.Renderer {
    public static final int BLUR_ANIMATION_MS = 750;
    public final Context context;
    public final Runnable requestRender;
    /**
     * Starts blurred with blurAmount 1, so the first frame is fully blurred with no animation.
     */
    public boolean isBlurred = true;
    public boolean artDetailMode;
    /** Blur radius and dim alpha at full blur, from the settings (blur_amount 0-500, dim_amount 0-255). */
    public int maxBlur;
    public int maxDim;
    /** Blur fraction now (0 sharp, 1 blurred), animated towards isBlurred from blurFrom. */
    public float blurAmount = 1f;
    private float blurFrom = 1f;
    private long animStart;

    public MuzeiBlurRenderer(Context context, Runnable requestRender) {
        this.context = context;
        this.requestRender = requestRender;
        // Reads the settings and calls requestRender at once, so the callback must work from
        // construction on.
        updateBlur();
    }

    public void setBlurred(boolean blurred, boolean artDetailMode) {
        // Stored even when the blur state does not change.
        this.artDetailMode = artDetailMode;
        if (isBlurred == blurred) return;
        isBlurred = blurred;
        // Starts from the current fraction, so reversing mid-animation does not jump. A reverse at
        // 0.4 animates from 0.4 to 1 over the full 750 ms.
        blurFrom = blurAmount;
        animStart = SystemClock.uptimeMillis();
        requestRender.run();
    }

    public void updateBlur() {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored values are clamped to range: 600 becomes 500, and -5 becomes 0.
        maxBlur = Math.max(0, Math.min(500, sp.getInt("blur_amount", 250)));
        maxDim = Math.max(0, Math.min(255, sp.getInt("dim_amount", 128)));
        requestRender.run();
    }

    /** Advances the blur animation; returns true while it still runs. */
    public boolean stepBlur(long now) {
        // Example: 375 ms after the start, t is 0.5; going from 1 to 0, blurAmount is then 0.5. If
        // animStart was never set, t is 1 at once.
        float t = Math.min(1f, (now - animStart) / (float) BLUR_ANIMATION_MS);
        float target = isBlurred ? 1f : 0f;
        blurAmount = blurFrom + (target - blurFrom) * t;
        return t < 1f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        boolean running = stepBlur(SystemClock.uptimeMillis());
        // At full blur with maxDim 128, dim is 1 - 128/255, about 0.5.
        float dim = 1f - blurAmount * maxDim / 255f;
        GLES20.glClearColor(dim * 0.2f, dim * 0.2f, dim * 0.25f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Keeps asking for frames until the animation has reached its target.
        if (running) requestRender.run();
    }
}
