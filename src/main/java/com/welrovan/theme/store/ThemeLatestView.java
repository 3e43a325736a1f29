package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import app.guide.animation.SwitchRunnable3;
import app.guide.animation.ThemeTask;
import app.support.TaskExecutor;
import sort.ThemeComparator;
import themedata.ThemeDataBean;

/** The store's "Latest" themes: loaded off the main thread, then the spinner hides and the grid refreshes. */
public class ThemeLatestView extends TabView {
    public Context context;
    public int themeCount;
    public ArrayList<ThemeDataBean> themeDataList = new ArrayList<>();
    public View mLoadingView;
    public BaseAdapter mAdapter;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return themeDataList.size();
            }

            public Object getItem(int p) {
                return themeDataList.get(p);
            }

            public long getItemId(int p) {
                return p;
            }

            public View getView(int p, View convert, ViewGroup parent) {
                // A recycled TextView is reused.
                TextView t = convert instanceof TextView ? (TextView) convert : new TextView(parent.getContext());
                t.setText(themeDataList.get(p).themeName);
                // Padding is in raw pixels.
                t.setPadding(16, 48, 16, 48);
                return t;
            }
        };
        grid.setAdapter(mAdapter);
        addView(grid);
        mLoadingView = new RippleView(context, null);
        // 96 dp; at density 2.0 this is 192 px. The spinner sits centred over the grid.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        addView(mLoadingView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void onCreate() {
        update();
    }

    /** Reloads the list off the main thread, then posts the "loaded" step (SwitchRunnable3 kind 7). */
    public void update() {
        // The kind-7 step is posted to this view, so it runs on the main thread only after
        // loadThemes has swapped the list.
        TaskExecutor.execute(() -> {
            loadThemes();
            post(new SwitchRunnable3(this, 7));
        });
    }

    /** Replaces themeDataList with a list built from the cached theme config (the dispatch area's ThemeTask kind 4). */
    protected void loadThemes() {
        // The list is filled privately and then swapped in, so the grid shows the old list until
        // the swap.
        ArrayList<ThemeDataBean> themes = new ArrayList<>();
        new ThemeTask(this, themes).run();
        themeDataList = themes;
    }

    /** Re-orders the list as the saved sort asks: 0 shuffle, 1 most liked first, other as served. */
    public void refreshSort() {
        // With nothing saved, the sort is 0, a shuffle. Each call reshuffles the list in place.
        int sort = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
        if (sort == 0) Collections.shuffle(themeDataList);
        else if (sort == 1) Collections.sort(themeDataList, new ThemeComparator(2));
        mAdapter.notifyDataSetChanged();
    }
}
