/*
 * Callback interface that receives a view's new checked state.
 */
package com.ixlevia.widget;

public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
