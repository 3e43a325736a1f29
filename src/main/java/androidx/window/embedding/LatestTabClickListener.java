/*
 * Click listener that, only for kind 6, selects page 0 of the wallpaper store fragment held as its
 * target. Any other kind leaves the click without effect.
 */
package androidx.window.embedding;

import android.view.View;

import app.themes.ui.WallpaperStoreFragment;

/** Tab click of the wallpaper store's latest tab (kind 6). */
public final class LatestTabClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LatestTabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 6) ((WallpaperStoreFragment) target).selectPage(0);
    }
}
