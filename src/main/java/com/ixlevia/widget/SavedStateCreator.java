/*
 * Lets the platform rebuild FloatingActionMenu.SavedState from a parcel and allocate typed arrays
 * of it during state restore.
 */
package com.ixlevia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new FloatingActionMenu.SavedState(in);
	}

    @Override
    public final Object[] newArray(int size) {
        return new FloatingActionMenu.SavedState[size];
    }
}
