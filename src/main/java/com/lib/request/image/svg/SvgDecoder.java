package com.lib.request.image.svg;

import resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import svg.SvgDocument;
import svg.SvgLength;
import svg.SvgParseException;
import svg.SvgParser;
import svg.SvgRootElement;

import load.Options;
import load.ResourceDecoder;

import engine.Resource;

public class SvgDecoder implements ResourceDecoder {

    @Override
    public final Resource decode(Object source, int width, int height,
                                 Options options) throws IOException {
        InputStream stream = (InputStream) source;
        try {
            SvgDocument svg = new SvgParser().parse(stream);
            // Integer.MIN_VALUE means no target size was asked for; otherwise the root size is set
            // to the requested pixels.
            if (width != Integer.MIN_VALUE) {
                SvgRootElement root = svg.rootElement;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.width = new SvgLength((float) width);
            }
            if (height != Integer.MIN_VALUE) {
                SvgRootElement root = svg.rootElement;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.height = new SvgLength((float) height);
            }
            return new SimpleResource(svg);
        } catch (SvgParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Every source is accepted; the decoder fails only while parsing.
        return true;
    }
}
