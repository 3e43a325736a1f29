/*
 * A welcome-guide step whose view is a single "Theme" label; once the view exists it posts a
 * DispatchRunnable of kind 4 for this fragment.
 */
package com.p.launcher.welcomeguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.p.launcher.graphics.DispatchRunnable;

/** The welcome guide's theme step; sets the default gradient wallpaper when shown. */
public class ThemeSelectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Theme");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Posting runs the work later on the main thread, after the view is attached, rather than
        // during view creation.
        view.post(new DispatchRunnable(this, 4));
    }
}
