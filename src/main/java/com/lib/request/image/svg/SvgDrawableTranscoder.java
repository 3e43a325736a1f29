/*
 * Renders the SVG that SvgDecoder produced into a Picture and wraps it in a PictureDrawable
 * resource that an ImageView can show.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.SimpleResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class SvgDrawableTranscoder implements ResourceTranscoder {
    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        SVG svg = (SVG) toTranscode.get();
        // Passing null render options uses the document size, which SvgDecoder may already have
        // set from the requested width and height.
        Picture picture = svg.renderToPicture(null);
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource(drawable);
    }
}
