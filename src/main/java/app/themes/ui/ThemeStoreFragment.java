/*
 * Hosts the theme store's two pages, latest themes and categories, in a ViewPager kept in step
 * with a ThemeTab strip. onCreate asks ThemeConfigService for a config using the stored theme
 * version, creates both page views and registers a receiver for theme install and uninstall
 * broadcasts, which onDestroy unregisters. setupViews, run once a container exists, inflates the
 * layout, fills the pager and wires the tabs and sort button. selectPage keeps the pager, tab
 * strip and sort button visibility in step with the current page. needsRefresh makes the next
 * onStart reload both pages.
 */
package app.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarHolder;
import com.welrovan.theme.ThemeUrls;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeCategoryView;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.wallpaper.ViewListPagerAdapter;

public class ThemeStoreFragment extends StoreTabFragment implements ViewPager.OnPageChangeListener {
    public static boolean isSmallScreen;

    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public int currentPage;

    public boolean needsRefresh;
    public SidebarHolder configReceiver;
    public ImageView sortButton;
    public final ArrayList pages = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        String KEY_THEME_VERSION = "extra_theme_version";
        // Starting the service can throw; the fragment then goes on without the config request
        // rather than crashing.
        try {
            Context context = getContext();
            int themeVersion = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(KEY_THEME_VERSION, 0);
            Intent intent = new Intent(context, ThemeConfigService.class);
            intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            intent.putExtra(KEY_THEME_VERSION, themeVersion);
            context.startService(intent);
        } catch (Exception e) {

        }
        // Width in dp: pixels are divided by density as a float, e.g. 1080 px at density 3.0 is
        // exactly 360 and not small, while 720 px at density 2.25 is 320 and small.
        isSmallScreen = getResources().getDisplayMetrics().widthPixels
                / getResources().getDisplayMetrics().density < 360;
        ThemeUrls.init(getContext());

        latestView = new ThemeLatestView(getContext(), null);
        latestView.onCreate();

        categoryView = new ThemeCategoryView(getContext(), null, 0);
        categoryView.onCreate();
        "com.winner.launcher".equals(getContext().getPackageName());
        // Registered with RECEIVER_NOT_EXPORTED, so it takes only broadcasts from this app; a
        // failed registration is ignored, and onDestroy's catch then absorbs the unregister error.
        configReceiver = new SidebarHolder(this, 2);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        try {
            ContextCompat.registerReceiver(getContext(), configReceiver, filter,ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (configReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, such as when registration in onCreate failed.
                getContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public final void onStart() {
        super.onStart();

        ThemeLatestView latest = latestView;
        // Reloads both pages once and clears the flag, so later starts skip the reload until the
        // flag is set again.
        if (needsRefresh) {
            latest.update();
            categoryView.update();
            needsRefresh = false;
        }

    }

    @Override
    public final TabView createTabView() {

       return new StoreTabView(getContext(),0);
    }

    @Override
    public final void setupViews() {
        if (container != null) {

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.theme_tab_activity, container, true);
            tabLayout = contentView.findViewById(R.id.indicator_layout);
            viewPager = contentView.findViewById(R.id.viewpage);
            sortButton = contentView.findViewById(R.id.theme_sort);
            // Page order matters: latest goes in at index 0 and categories at 1, matching the tab
            // indices and the positions that selectPage tests.
            pages.add(latestView);

            tabLayout.addTab(0, getString(R.string.theme_latest_tab_name), new androidx.activity.result.StoreTabClickListener(this,9));
            pages.add(categoryView);

            tabLayout.addTab(1, getString(R.string.theme_categories_tab_name), new androidx.activity.result.CategoryTabClickListener(this,3));

            int sel=0;
            currentPage = sel;
            viewPager.setAdapter(new ViewListPagerAdapter(pages));
            viewPager.setCurrentItem(currentPage);
            tabLayout.setCurrentTab(currentPage);

            // setOnPageChangeListener holds the fragment while addOnPageChangeListener adds the
            // tab strip, so both hear page changes.
            viewPager.setOnPageChangeListener(this);
            ThemeTab tab = tabLayout;
            ViewPager pager = viewPager;
            pager.addOnPageChangeListener(tab);
            // Marks the strip as pager-driven and moves its indicator under the child at the
            // strip's selectedIndex.
            tab.pagerAttached = true;
            View selectedChild = tab.getChildAt(tab.selectedIndex);
            tab.moveIndicator(selectedChild);
           // The sort button opens the sort dialog built by ViewClickHandler kind 0.
           sortButton.setOnClickListener(new ViewClickHandler(this,0));

        }

    }

    public final void selectPage(int position) {
        // Acts only on a real change, which also ends the loop when setCurrentItem fires
        // onPageSelected and calls back in with the same position.
        if (currentPage != position && viewPager != null) {
            currentPage = position;
            viewPager.setCurrentItem(position);
            tabLayout.setCurrentTab(currentPage);
        }

        // The sort button is shown on page 0 and hidden on page 1; the sort it opens refreshes
        // only latestView.
        if (position == 0 && latestView != null) {
            sortButton.setVisibility(View.VISIBLE);
        }

        if (position == 1 && categoryView != null) {
            sortButton.setVisibility(View.GONE);
        }
    }

}
