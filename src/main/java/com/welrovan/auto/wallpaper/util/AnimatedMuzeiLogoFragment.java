/*
 * Wraps an AnimatedMuzeiLogoView as this fragment's whole view. It keeps a reference to that view
 * in logoView, which stays null until onCreateView runs.
 */
package com.welrovan.auto.wallpaper.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Hosts the animated logo of the About screen. */
public class AnimatedMuzeiLogoFragment extends Fragment {
    public AnimatedMuzeiLogoView logoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        logoView = new AnimatedMuzeiLogoView(inflater.getContext());
        return logoView;
    }
}
