/*
 * Hosts the wallpaper store's three pages, latest, live wallpapers and categories, in a ViewPager
 * kept in step with a ThemeTab strip. onCreate builds the three page views, registers a receiver
 * for the online wallpaper broadcast and asks WpaperConfigService for a config using the stored
 * wallpaper version; onDestroy unregisters the receiver. onStart and onResume forward lifecycle
 * calls to the latest and live pages, and needsRefresh makes the next onStart reload the latest
 * and category pages. setupViews, run once a container exists, fills the pager and picks the first
 * page from the fragment's arguments.
 */
package app.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarHolder;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.WallpaperCategoryView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;

import app.support.CommonUtils;

import java.util.ArrayList;

import app.wallpaper.ViewListPagerAdapter;

public class WallpaperStoreFragment extends StoreTabFragment implements ViewPager.OnPageChangeListener{
    /**
     * Set in onCreate from whether the app's package name equals a fixed launcher package name.
     */
    public static boolean isLauncherPackage;
    public TabView liveView;
    public WallpaperCategoryView categoryView;
    public WallpaperLatestView latestView;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public int currentPage;
    public boolean needsRefresh;
    public SidebarHolder configReceiver;
    public final ArrayList pages = new ArrayList();

    public WallpaperStoreFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.init();
        this.latestView = new WallpaperLatestView(this.getContext(), (AttributeSet)null);
        this.latestView.onCreate();
        // The live page is inflated from a layout whose root must be a TabView or the cast fails;
        // the other two pages are built in code.
        this.liveView = (TabView) LayoutInflater.from(this.getContext()).inflate(R.layout.livewallpaper_list, (ViewGroup)null);
        this.liveView.onCreate();
        this.categoryView = new WallpaperCategoryView(this.getContext(), (AttributeSet)null, 0);
        this.categoryView.onCreate();
        String packageName = this.getContext().getPackageName();
        isLauncherPackage = "com.winner.launcher".equals(packageName);
        configReceiver = new SidebarHolder(this, 3);
        String ACTION_WALLPAPER_ONLINE = "com.welrovan.theme_WALLPAPER_ONLINE_ACTION";
        IntentFilter filter = new IntentFilter(ACTION_WALLPAPER_ONLINE);
        // Unlike in the theme store, registration is outside a try, so a failure here propagates
        // out of onCreate.
        ContextCompat.registerReceiver(getContext(), configReceiver, filter,ContextCompat.RECEIVER_NOT_EXPORTED);
        try {
            Context context  = this.getContext();
            String KEY_NEW_WALLPAPER_VERSION = "new_wallpaper_version";
            int wallpaperVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_NEW_WALLPAPER_VERSION, 0);
            String ACTION_GET_THEME_CONFIG = "com.kk.launcher.ACTION_GET_THEME_CONFIG";
            Intent intent = new Intent(context, WpaperConfigService.class);
            // The intent names both the service class and this package; the stored version, 0 if
            // none was saved, goes in as an extra.
            intent.setPackage(context.getPackageName());
            intent.setAction(ACTION_GET_THEME_CONFIG);
            intent.putExtra("new_wallpaper_version", wallpaperVersion);
            context.startService(intent);
        } catch (Exception e) {
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.configReceiver != null) {
            try {
                // Throws IllegalArgumentException if the receiver is not registered; the error is
                // printed and teardown continues.
                this.getContext().unregisterReceiver(this.configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.latestView != null) {
            this.latestView.onStart();
        }

        if (this.liveView != null) {
            this.liveView.onStart();
        }

        // Reloads only the latest and category pages, not the live page, then clears the flag so
        // later starts skip it.
        if (this.needsRefresh) {
            this.latestView.update();
            this.categoryView.update();
            this.needsRefresh = false;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.liveView != null) {
            this.liveView.onResume();
        }

        MobclickAgent.onResume(this.getActivity());
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getActivity());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.selectPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final TabView createTabView() {
        return new StoreTabView(getContext(),1);
    }

    @Override
    public final void setupViews() {
        if (container != null) {

            View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.play_wallpaper_activity, this.container, true);
            this.tabLayout = contentView.findViewById(R.id.indicator_layout);
            this.viewPager = contentView.findViewById(R.id.viewpage);
            // Index order latest 0, live 1, categories 2 must match the tab indices passed to
            // addTab.
            ArrayList pageList = this.pages;
            pageList.add(this.latestView);

            this.tabLayout.addTab(0, this.getString(R.string.play_wallpaper_tab_latest), new androidx.window.embedding.LatestTabClickListener(this,6));
            pageList.add(this.liveView);

            this.tabLayout.addTab(1, this.getString(R.string.play_wallpaper_tab_live_wallpaper), new androidx.activity.result.StoreTabClickListener(this,10));
            pageList.add(this.categoryView);

            this.tabLayout.addTab(2, this.getString(R.string.play_wallpaper_tab_categories), new androidx.window.embedding.CategoryTabClickListener(this,7));
            Bundle arguments = this.getArguments();
            int sel=0;
            // Only page 1 can be requested: any other value, e.g. 2, falls back to 0, and with no
            // arguments the pager opens on page 0.
            if (arguments != null) {
                sel = arguments.getInt("EXTRA_CURRENT_THEME", 0);
                if (sel == 1) {
                    sel = 1;
                } else {
                    sel = 0;
                }
            }

            this.currentPage = sel;
            this.viewPager.setAdapter(new ViewListPagerAdapter(pageList));
            this.viewPager.setCurrentItem(this.currentPage);
            this.tabLayout.setCurrentTab(this.currentPage);

            // Both the fragment and the tab strip are added as listeners, so each hears every page
            // change.
            this.viewPager.addOnPageChangeListener(this);
            ImageView wallpaper3dButton = contentView.findViewById(R.id.wallpaper3d_button);

            ThemeTab tab = this.tabLayout;
            ViewPager pager = this.viewPager;
            pager.addOnPageChangeListener(tab);
            // Marks the strip as pager-driven and moves its indicator under the child at its
            // selectedIndex.
            tab.pagerAttached = true;
            View selectedChild = tab.getChildAt(tab.selectedIndex);
            tab.moveIndicator(selectedChild);

        }

    }

    public final void selectPage(int position) {
        // Acts only on a real change, which also stops the loop when setCurrentItem fires
        // onPageSelected with the same position; viewPager and tabLayout must already be set by
        // setupViews.
        if (this.currentPage != position) {
            this.currentPage = position;
            this.viewPager.setCurrentItem(position);
            this.tabLayout.setCurrentTab(this.currentPage);
        }


    }
}
