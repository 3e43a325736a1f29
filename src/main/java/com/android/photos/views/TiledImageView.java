/*
 * A FrameLayout carrying a RenderHolder, which creates its own TileRenderer as the view is built.
 * Nothing shown in this class draws.
 */
package com.android.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tiles.TileRenderer;

/** A view that shows a large image as tiles. */
public class TiledImageView extends FrameLayout {
    public final RenderHolder renderHolder = new RenderHolder();

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class RenderHolder {
        public TileRenderer tileRenderer = new TileRenderer();
    }
}
