/*
 * Receives the result of loading a launcher data model for a preview surface. When a model
 * arrived, work carrying the renderer, the themed context and the model is scheduled on the main
 * executor; a null result is only logged as a load failure.
 */
package com.p.launcher.graphics;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.ironsource.ay;
import com.p.launcher.Utilities;
import com.p.launcher.model.BgDataModel;

import java.util.function.Consumer;

public final class PreviewModelConsumer implements Consumer {
    public final PreviewSurfaceRenderer renderer;
    /**
     * Held as Context but always the ContextThemeWrapper from the constructor, which the cast in
     * accept relies on.
     */
    public final Context context;

    public PreviewModelConsumer(PreviewSurfaceRenderer renderer, ContextThemeWrapper context) {
        this.renderer = renderer;
        this.context = context;
    }

    @Override
    public final void accept(Object result) {
        BgDataModel model = (BgDataModel) result;
        PreviewSurfaceRenderer renderer = this.renderer;
        renderer.getClass();
        if (model != null) {
            Utilities.MAIN_EXECUTOR.execute(new ay(renderer, 6, (ContextThemeWrapper) context, model));
        } else {
            Log.e("PreviewSurfaceRenderer", "Model loading failed");
        }
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
