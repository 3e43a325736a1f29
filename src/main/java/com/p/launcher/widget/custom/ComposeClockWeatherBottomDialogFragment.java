/*
 * A bottom sheet with one padded row per entry of STYLES, in order; each row's click goes to a
 * SourceWidgetClickListener built with kind 1, a ComposeWidgetBean holding that style name, and
 * this fragment.
 */
package com.p.launcher.widget.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.auto.wallpaper.sources.SourceWidgetClickListener;

/** Bottom sheet listing the clock widget styles; a tap applies the style to {@link #composeWidgetView}. */
public class ComposeClockWeatherBottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * These are the names ComposeClockWeatherWidgetView.updateType tests: "classic" and "photo"
     * change its look, and anything else gets the digital look.
     */
    public static final String[] STYLES = {"digital", "classic", "photo"};
    public ComposeClockWeatherWidgetView composeWidgetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String style : STYLES) {
            TextView item = new TextView(requireContext());
            item.setText(style);
            // Padding is in raw pixels, not dp, so rows look smaller on denser screens.
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(new SourceWidgetClickListener(1, new ComposeWidgetBean(style), this));
            list.addView(item);
        }
        return list;
    }
}
