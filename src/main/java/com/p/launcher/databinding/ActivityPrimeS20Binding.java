/*
 * Wraps the inflated activity_prime_s20 layout: inflate builds the view tree with no parent, the
 * private constructor looks up the RecyclerView once, and getRoot returns the tree's root.
 */
package com.p.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/** View binding of R.layout.activity_prime_s20. */
public final class ActivityPrimeS20Binding {
    private final View root;
    public final RecyclerView recyclerView;

    private ActivityPrimeS20Binding(View root) {
        this.root = root;
        // recyclerView is null if the layout has no view with this id.
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityPrimeS20Binding inflate(LayoutInflater inflater) {
        return new ActivityPrimeS20Binding(inflater.inflate(R.layout.activity_prime_s20, null, false));
    }

    public View getRoot() {
        return root;
    }
}
