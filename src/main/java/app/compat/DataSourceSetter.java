/*
 * Points a MediaMetadataRetriever at a source object whose type each implementation decides.
 */
package app.compat;

import android.media.MediaMetadataRetriever;

public interface DataSourceSetter {
    void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object source);
}
