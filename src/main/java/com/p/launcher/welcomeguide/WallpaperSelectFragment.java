/*
 * A welcome-guide step showing bundled wallpapers in a horizontal row. onCreateView makes an empty
 * LinearLayout and posts DispatchRunnable kind 5; loadWallpaper fills the id list and adds one
 * equal-width ImageView per entry. A tap stores its index in selected and posts PostedTaskRunnable
 * kind 19, and applySelection decodes the drawable at that index and sets it as the system
 * wallpaper.
 */
package com.p.launcher.welcomeguide;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;
import androidx.fragment.app.Fragment;

import com.p.launcher.graphics.DispatchRunnable;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

/** Welcome-guide step: pick one of the bundled wallpapers. */
public class WallpaperSelectFragment extends Fragment {
    public final List<Integer> wallpapers = new ArrayList<>();
    /**
     * Starts at 0, the first entry, so applying before any tap uses the default wallpaper once the
     * list is loaded.
     */
    public int selected;
    public LinearLayout listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        listView = new LinearLayout(inflater.getContext());
        listView.setOnClickListener(new com.welrovan.auto.wallpaper.gallery.MultiActionClickListener(this, 5));
        listView.post(new DispatchRunnable(this, 5));
        return listView;
    }

    public static void loadWallpaper(WallpaperSelectFragment f) {
        // Clearing first keeps a repeated load from duplicating entries.
        f.wallpapers.clear();
        f.wallpapers.add(R.drawable.wallpaper_default);
        f.wallpapers.add(R.drawable.ic_wallpaper_gradient_1);
        // Without a view only the id list is filled.
        if (f.listView == null) return;
        f.listView.removeAllViews();
        for (int i = 0; i < f.wallpapers.size(); i++) {
            ImageView v = new ImageView(f.listView.getContext());
            v.setImageResource(f.wallpapers.get(i));
            // Copies the loop counter into an effectively final local for the lambda.
            int index = i;
            v.setOnClickListener(view -> {
                f.selected = index;
                view.post(new PostedTaskRunnable(f, 19));
            });
            // Width 0 with weight 1 splits the row evenly: two entries get half each.
            f.listView.addView(v, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Sets the chosen wallpaper as the system wallpaper. */
    public static void applySelection(WallpaperSelectFragment f) {
        // An index outside the list, as when loadWallpaper has not run and the list is empty,
        // makes this a no-op.
        if (f.selected < 0 || f.selected >= f.wallpapers.size()) return;
        try {
            // requireContext throws when detached, and setBitmap can throw IOException or
            // SecurityException; all are caught and only logged.
            WallpaperManager.getInstance(f.requireContext()).setBitmap(
                    BitmapFactory.decodeResource(f.getResources(), f.wallpapers.get(f.selected)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
