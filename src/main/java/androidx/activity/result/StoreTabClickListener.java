package androidx.activity.result;

import android.view.View;

import app.themes.ui.ThemeStoreFragment;
import app.themes.ui.WallpaperStoreFragment;

/** Tab clicks: kind 9 the theme store's first tab, kind 10 the wallpaper store's live tab. */
public final class StoreTabClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public StoreTabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Each kind needs its own target type or the click throws ClassCastException. Other kinds
        // ignore the click.
        if (kind == 9) ((ThemeStoreFragment) target).selectPage(0);
        else if (kind == 10) ((WallpaperStoreFragment) target).selectPage(1);
    }
}
