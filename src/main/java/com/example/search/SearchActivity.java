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

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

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
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.progressView, View.ALPHA, 0.3f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        loadingAnimator = animator;
        websites.add(new SearchWebsiteItem("Google", "https://www.google.com"));
        websites.add(new SearchWebsiteItem("Wikipedia", "https://www.wikipedia.org"));
        websites.add(new SearchWebsiteItem("YouTube", "https://www.youtube.com"));
        websites.add(new SearchWebsiteItem("Maps", "https://maps.google.com"));
        RecyclerView list = findViewById(R.id.search_websites);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        websitesHolder = new SearchViewHolder(this, list);
        showRecentApps();
    }

    /** The four apps used most recently today (needs usage access), as tiles in the result area. */
    public void showRecentApps() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 86400000L, now);
        ViewGroup result = (ViewGroup) binding.resultView;
        result.removeAllViews();
        if (stats == null) return;
        stats.sort((a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        android.widget.LinearLayout row = new android.widget.LinearLayout(this);
        for (UsageStats s : stats) {
            if (row.getChildCount() == 4 || s.getPackageName().equals(getPackageName())) continue;
            android.content.Intent launch = getPackageManager().getLaunchIntentForPackage(s.getPackageName());
            if (launch == null) continue;
            String label = s.getPackageName();
            try {
                label = String.valueOf(getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(label, 0)));
            } catch (Exception ignored) {
            }
            row.addView(new SearchItemHolder(this, new RecentAppItem(label, launch)).view);
        }
        result.addView(row);
    }

    /** One chip per hot word. */
    public void showHotWords() {
        binding.hotWordLayout.removeAllViews();
        for (String word : mHotWords) {
            TextView chip = new TextView(this);
            chip.setText(word);
            chip.setPadding(16, 8, 16, 8);
            binding.hotWordLayout.addView(chip);
        }
    }
}
