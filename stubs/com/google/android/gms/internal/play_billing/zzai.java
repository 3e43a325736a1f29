// Stand-in for Play Billing's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class zzai extends AbstractList<Object> {
    private static final zzai EMPTY = new zzai();
    private final List<Object> items;

    public zzai(Object... items) {
        this.items = Arrays.asList(items);
    }

    public static zzai zzk() {
        return EMPTY;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
