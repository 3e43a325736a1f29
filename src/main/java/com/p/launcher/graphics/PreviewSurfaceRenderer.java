package com.p.launcher.graphics;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.SurfaceControlViewHost;
import android.widget.FrameLayout;

import app.support.TaskExecutor;

import com.p.launcher.model.BgDataModel;

/** Renders a launcher preview for a loaded model into a SurfaceControlViewHost. */
public class PreviewSurfaceRenderer {
    public final Context context;
    public final SurfaceControlViewHost host;
    public final int width;
    public final int height;
    public boolean destroyed;

    public PreviewSurfaceRenderer(Context context, SurfaceControlViewHost host, int width, int height) {
        this.context = context;
        this.host = host;
        this.width = width;
        this.height = height;
    }

    /** Loads the launcher model off the main thread and hands it to a PreviewModelConsumer. */
    public static void renderPreview(PreviewSurfaceRenderer renderer) {
        // Wrapped in the app's theme so the preview's views resolve theme attributes.
        PreviewModelConsumer consumer = new PreviewModelConsumer(renderer, new ContextThemeWrapper(renderer.context, renderer.context.getApplicationInfo().theme));
        // The model is built and consumed on TaskExecutor.
        TaskExecutor.execute(() -> consumer.accept(new BgDataModel()));
    }

    /** Inflates the preview for the model into the host. */
    public void renderView(Context context, BgDataModel model) {
        // After destroy, or with no host, a late model draws nothing.
        if (destroyed || host == null) return;
        host.setView(new FrameLayout(context), width, height);
    }

    public void destroy() {
        // Set before release, so any later renderView returns early.
        destroyed = true;
        if (host != null) host.release();
    }
}
