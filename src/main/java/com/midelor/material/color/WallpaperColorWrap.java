/*
 * Carries wallpaper colours through a Parcel as a list of Color values, an int-to-int map and a
 * tag string. The parcel constructor reads them back, and writeToParcel writes them, in the same
 * field order.
 */
package com.midelor.material.color;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WallpaperColorWrap implements Parcelable {

    public static final Creator<WallpaperColorWrap> CREATOR = new ParcelCreator(0);
    public final ArrayList<Color> colors = new ArrayList<>();
    public final HashMap<Integer, Integer> colorMap = new HashMap<>();
    public final String tag;

    /**
     * Reads in a fixed order: a header string, the colour count and then each colour as an ARGB
     * int, the map size and then key-value pairs, an int flag, and finally the tag. Any mismatch
     * with writeToParcel shifts every later read.
     */
    public WallpaperColorWrap(Parcel in) {

        String tag = in.readString();

        TextUtils.equals("WallpaperColors", tag);

        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Color.valueOf(int) needs API 26 or newer.
            colors.add(Color.valueOf(in.readInt()));

        }

        int mapSize = in.readInt();
        for (int i = 0; i < mapSize; i++) {
            int key = in.readInt();
            int value = in.readInt();
            colorMap.put(key, value);

        }

        int flag = in.readInt();
        this.tag = in.readString();

        colorMap.size();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads; the flag is not kept, so 0 is written.
        dest.writeString("WallpaperColors");
        dest.writeInt(colors.size());
        for (Color color : colors) {
            // Each Color is packed back into the ARGB int that the constructor reads.
            dest.writeInt(color.toArgb());
        }
        dest.writeInt(colorMap.size());
        for (Map.Entry<Integer, Integer> entry : colorMap.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(0);
        dest.writeString(tag);

    }
}
