/*
 * Parses an SVG stream into an AndroidSVG object for Glide and applies the requested target size
 * as the document size. SvgDrawableTranscoder then turns the result into a drawable.
 */
package com.lib.request.image.svg;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class SvgDecoder implements ResourceDecoder {

    @Override
    public final Resource decode(Object source, int width, int height,
                                 Options options) throws IOException {
        InputStream stream = (InputStream) source;
        try {
            SVG svg = SVG.getFromInputStream(stream);
            // Glide passes Integer.MIN_VALUE for a side when the original size is requested, and
            // that side keeps the size the SVG declares. For example, width 300 with height
            // MIN_VALUE sets only the document width.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth((float) width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight((float) height);
            }
            return new SimpleResource(svg);
        } catch (SVGParseException ex) {
            // Parse errors are rethrown as IOException, the only checked type decode declares.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Claims every source, but decode casts the source to InputStream, so any other type fails
        // there.
        return true;
    }
}
