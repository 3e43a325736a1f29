package tiles;

import android.view.View;

/** A wallpaper picker tile and its view. */
public class TileBase {
    /**
     * view stays null until something assigns the tile's view.
     */
    public View view;
}
