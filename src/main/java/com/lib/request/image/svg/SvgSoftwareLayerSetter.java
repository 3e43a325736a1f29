package com.lib.request.image.svg;

import android.view.View;
import android.widget.ImageView;

import request.RequestListener;

import target.ImageViewTarget;
import target.Target;

/**
 * Picture drawables need software rendering, so the software layer is set on success and the layer
 * is reset on failure.
 */
public class SvgSoftwareLayerSetter implements RequestListener {

    @Override
    public final void onLoadFailed(Target target) {
        ImageView view = (ImageView) ((ImageViewTarget) target).view;
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onResourceReady(Object resource, Target target) {
        ImageView view = (ImageView) ((ImageViewTarget) target).view;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
