/*
 * Click listener that acts only for kind 7: it casts its target to the wallpaper store fragment
 * and selects page 2. The clicked view is ignored, and other kinds do nothing.
 */
package androidx.window.embedding;

import android.view.View;

import app.themes.ui.WallpaperStoreFragment;

/** Tab click of the wallpaper store's categories tab (kind 7). */
public final class CategoryTabClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CategoryTabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 7) ((WallpaperStoreFragment) target).selectPage(2);
    }
}
