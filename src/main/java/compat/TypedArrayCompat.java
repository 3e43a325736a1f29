package compat;

import android.content.res.TypedArray;

public final class TypedArrayCompat {
    /** The value type of rd_maxRippleRadius (index 11); TYPE_NULL when unset. */
    public static int getCornerType(TypedArray a) {
        // Index 11 must match the attribute's position in its styleable array.
        return a.getType(11);
    }
}
