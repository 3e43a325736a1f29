package com.p.ad.billing;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.p.launcher.databinding.ActivityPrimeS20Binding;

import java.util.ArrayList;

import app.guide.animation.SwitchRunnable;

/** The subscription plans screen; the plan list shows what billing returned (nothing, with no billing service). */
public class PrimeActivityNew extends Activity {
    public static int sState;
    /** The plans billing returned, as "title - price" lines. */
    public final ArrayList<String> plans = new ArrayList<>();
    private ActivityPrimeS20Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. setContentView below attaches the root to the window.
        binding = ActivityPrimeS20Binding.inflate(getLayoutInflater());
        // A RecyclerView lays out no items until it has a layout manager.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(binding.getRoot());
        // The plans query answers at once here: billing is not available, so no plans load.
        binding.getRoot().post(new SwitchRunnable(this, 23));
    }

    /**
     * Null until onCreate has run.
     */
    public ActivityPrimeS20Binding getBinding() {
        return binding;
    }
}
