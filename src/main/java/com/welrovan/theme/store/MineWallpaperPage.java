/*
 * Stacks three store pages vertically in one fragment and forwards lifecycle calls to them. The
 * theme and local views are set up once, when the view is created. The wallpaper view is loaded on
 * every resume.
 */
package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/** The store host's "mine" tab: my themes, local theme wallpapers and my wallpapers, reloaded each time it is shown. */
public class MineWallpaperPage extends Fragment {
    public MineThemeView themeView;
    public WallpaperLocalView localView;
    public MineWallpaperView wallpaperView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        themeView = new MineThemeView(requireActivity(), null);
        localView = new WallpaperLocalView(requireActivity(), null);
        wallpaperView = new MineWallpaperView(requireActivity(), null);
        // Weights 1, 1 and 2 give the theme and local views a quarter of the height each, and the
        // wallpaper grid half.
        root.addView(themeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(localView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(wallpaperView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
        themeView.onCreate();
        localView.onCreate();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        themeView.onResume();
        // Calling onCreate here rescans the saved and downloaded wallpapers each time the tab
        // comes back.
        wallpaperView.onCreate();
    }

    @Override
    public void onDestroyView() {
        // The local view's receiver is unregistered only if it was created, and before the view
        // tree goes away.
        if (localView.receiver != null) requireActivity().unregisterReceiver(localView.receiver);
        super.onDestroyView();
    }
}
