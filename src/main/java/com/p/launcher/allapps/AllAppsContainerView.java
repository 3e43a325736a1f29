/*
 * Registers itself with the favourites database it is given and, on each recent-apps or install
 * change, rebuilds the matching row from a copy of every item, newest first. Both rows hold all
 * items, only ordered differently.
 */
package com.p.launcher.allapps;

import android.content.Context;
import android.widget.FrameLayout;

import favorites.AppChangeListener;
import favorites.FavoriteItem;
import favorites.FavoritesDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The all-apps panel; its recent-apps and new-installs rows follow the favourites database. */
public class AllAppsContainerView extends FrameLayout implements AppChangeListener {
    public final FavoritesDatabase favorites;
    public final List<FavoriteItem> recentApps = new ArrayList<>();
    public final List<FavoriteItem> newInstalls = new ArrayList<>();

    public AllAppsContainerView(Context context, FavoritesDatabase favorites) {
        super(context);
        this.favorites = favorites;
        favorites.listeners.add(this);
    }

    @Override
    public void onRecentChange() {
        // Comparing b to a sorts by lastAccess descending, most recent first.
        fill(recentApps, (a, b) -> Long.compare(b.lastAccess, a.lastAccess));
    }

    @Override
    public void onAppInstallChange() {
        fill(newInstalls, (a, b) -> Long.compare(b.installed, a.installed));
    }

    private void fill(List<FavoriteItem> row, Comparator<FavoriteItem> order) {
        List<FavoriteItem> all;
        // The list is copied while holding its lock and sorted afterwards, so the lock is held
        // only for the copy.
        synchronized (favorites.items) {
            all = new ArrayList<>(favorites.items);
        }
        Collections.sort(all, order);
        // The row is final, so it is cleared and refilled in place.
        row.clear();
        row.addAll(all);
    }
}
