package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import resource.SimpleResource;

import transcode.ResourceTranscoder;

import svg.SvgDocument;

import load.Options;

import engine.Resource;

public class SvgDrawableTranscoder implements ResourceTranscoder {
    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        SvgDocument svg = (SvgDocument) toTranscode.get();
        // The whole document is recorded into a Picture, which the drawable replays when drawn.
        Picture picture = svg.renderToPicture(null);
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource(drawable);
    }
}
