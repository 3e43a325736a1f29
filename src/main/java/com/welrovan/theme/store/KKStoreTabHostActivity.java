package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.themes.ui.StoreTabView;

/** The store host: the theme store (page 0), the wallpaper store (page 1) and "my wallpapers" (page 2) as tabs. */
public class KKStoreTabHostActivity extends AppCompatActivity {
    public static String tabTag = "";
    public static String storePath;
    public static String localWallpaperPath;
    static final String[] TABS = {"app.themes.ui.ThemeStoreFragment", "app.themes.ui.WallpaperStoreFragment",
            "com.welrovan.theme.store.MineWallpaperPage"};

    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    public FragmentStateAdapter pagerAdapter;
    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both roots are set before any store page builds a WallpaperItem.
        storePath = getExternalFilesDir(null).getAbsolutePath();
        localWallpaperPath = storePath;
        super.onCreate(savedInstanceState);
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                startActivityForResult(new Intent(this, WallpaperSetActivity.class).setData(uri), 1);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager2(this);
        viewPager.setId(View.generateViewId());
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TABS[position]);
            }

            @Override
            public int getItemCount() {
                return TABS.length;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < TABS.length; i++) {
            View tab = new StoreTabView(this, i);
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == position);
            }
        });
        setContentView(root);
    }
}
