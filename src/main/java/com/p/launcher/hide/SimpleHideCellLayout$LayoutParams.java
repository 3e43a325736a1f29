package com.p.launcher.hide;

import util.MathUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params for a cell in the hide apps grid; cellX and cellY give the grid cell, and x and y
 * hold positions set elsewhere.
 */
public class SimpleHideCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    public int cellX;
    public int cellY;

    int x;

    int y;

    public SimpleHideCellLayout$LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.ViewGroup.MarginLayoutParams, android.view.ViewGroup.LayoutParams
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.cellX);
        sb.append(", ");
        // Formats as "(cellX, cellY)", e.g. "(2, 1)".
        return MathUtils.buildString(sb, ")", this.cellY);
    }

    public SimpleHideCellLayout$LayoutParams(int cellX, int cellY) {
        // Fills the parent on both axes; the grid cell comes from cellX and cellY.
        super(-1, -1);
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public SimpleHideCellLayout$LayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
