/*
 * Sets up the search screen: it binds the progress, result and hot-word views and prepares a
 * pulsing alpha animator for the progress view. It reads the website name and URL arrays into
 * SearchWebsiteItems for a four-column grid and queues further work. After the first layout pass,
 * showRecentApps swaps the progress view for up to four recently used apps. showHotWords rebuilds
 * one chip per entry of mHotWords, which other code must fill first.
 */
package com.example.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.d;
import com.ixlevia.widget.TaskRunner;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.guide.animation.SwitchRunnable2;

import searchdata.SearchWebsiteItem;
import searchdata.RecentAppItem;
import searchui.SearchItemHolder;
import searchui.SearchViewHolder;

/** The search screen: hot words, a loading state and the website tiles. */
public class SearchActivity extends AppCompatActivity {
    /** The views that the search steps show and hide. */
    public static class SearchBinding {
        public View progressView;
        public View resultView;
        public ViewGroup hotWordLayout;
    }

    public SearchBinding binding;
    public Animator loadingAnimator;
    public List<String> mHotWords = new ArrayList<>();
    /**
     * Raw list holding SearchWebsiteItem objects in the order of the name array.
     */
    public List websites = new ArrayList<>();
    public Context context;
    public SearchViewHolder websitesHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_search);
        binding = new SearchBinding();
        binding.progressView = findViewById(R.id.search_progress);
        binding.resultView = findViewById(R.id.search_result);
        binding.hotWordLayout = findViewById(R.id.hot_word_layout);
        // Alpha pulses between 0.3 and 1 forever, reversing each cycle; showRecentApps ends it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.progressView, View.ALPHA, 0.3f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        loadingAnimator = animator;
        String[] names = getResources().getStringArray(R.array.search_website_names);
        String[] urls = getResources().getStringArray(R.array.search_website_urls);
        // Names and URLs are paired by index, so the URL array needs at least as many items as the
        // name array or this loop throws.
        for (int i = 0; i < names.length; i++) websites.add(new SearchWebsiteItem(names[i], urls[i]));
        RecyclerView list = findViewById(R.id.search_websites);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        websitesHolder = new SearchViewHolder(this, list);
        findViewById(R.id.search_close).setOnClickListener(v -> v.post(new SwitchRunnable2(this, 4)));
        new TaskRunner(this, 2).run();
        // Posting waits until the result view is attached and laid out, so the recent apps replace
        // the progress view after the screen first shows.
        binding.resultView.post(this::showRecentApps);
        binding.hotWordLayout.post(new SwitchRunnable2(new d(this, this), 3));
    }

    /** The four apps used most recently today (needs usage access), as tiles in the result area. */
    public void showRecentApps() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is the 24 hours before now, in daily buckets. A missing service gives null,
        // and without usage access the query returns an empty list; either way the result area
        // ends up empty.
        List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 86400000L, now);
        // The loading state ends before the stats are checked, so even a null result hides the
        // progress view.
        loadingAnimator.end();
        binding.progressView.setVisibility(View.GONE);
        binding.resultView.setVisibility(View.VISIBLE);
        ViewGroup result = (ViewGroup) binding.resultView;
        result.removeAllViews();
        if (stats == null) return;
        // Newest first: lastTimeUsed values 900, 500 and 700 sort to 900, 700, 500.
        stats.sort((a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        android.widget.LinearLayout row = new android.widget.LinearLayout(this);
        for (UsageStats s : stats) {
            // Once four tiles are in the row, the loop keeps going but adds nothing. This app's
            // own package is never listed.
            if (row.getChildCount() == 4 || s.getPackageName().equals(getPackageName())) continue;
            android.content.Intent launch = getPackageManager().getLaunchIntentForPackage(s.getPackageName());
            // Packages with no launcher entry are skipped and do not count toward the four.
            if (launch == null) continue;
            String label = s.getPackageName();
            try {
                // Falls back to the package name when the label lookup throws, for example for a
                // package removed since the stats were taken.
                label = String.valueOf(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(label, 0)));
            } catch (Exception ignored) {
            }
            row.addView(new SearchItemHolder(this, new RecentAppItem(label, launch)).view);
        }
        result.addView(row);
    }

    /** One chip per hot word. */
    public void showHotWords() {
        // Clearing first makes repeated calls replace the chips rather than append to them.
        binding.hotWordLayout.removeAllViews();
        for (String word : mHotWords) {
            TextView chip = new TextView(this);
            chip.setText(word);
            chip.setPadding(16, 8, 16, 8);
            binding.hotWordLayout.addView(chip);
        }
    }
}
