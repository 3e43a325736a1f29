/*
 * Parcelable creator that stores a kind but, whatever its value, reads a WallpaperColorWrap from
 * the parcel, and sizes arrays of that type for Parcelable array reading.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.midelor.material.color.WallpaperColorWrap;

/** Parcelable creator switched on kind; kind 0 builds WallpaperColorWrap. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new WallpaperColorWrap(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new WallpaperColorWrap[size];
    }
}
