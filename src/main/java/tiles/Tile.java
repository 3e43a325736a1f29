package tiles;

import android.graphics.Bitmap;

/** One tile of a tiled image; tiles are linked into queues through next. */
public class Tile {
    public Tile next;
    public Bitmap bitmap;
    public boolean uploaded;

    /** Releases its texture state. */
    public void recycle() {
        uploaded = false;
        // Unlinking next stops a recycled tile from keeping the rest of its old queue reachable.
        next = null;
    }

    /** Returns the bitmap to the pool. */
    public void freeBitmap() {
        // A null bitmap is allowed, and the field ends up null either way.
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
