package tiles;

import android.net.Uri;

/** The picker tile of a picked image. */
public class ImageTile extends TileBase {
    public Uri uri;

    public ImageTile(Uri uri) {
        // view comes from TileBase and is assigned separately.
        this.uri = uri;
    }
}
