/*
 * Click listener that acts only when built with kind 3: it casts its target to the theme store
 * fragment and switches it to page 1. Other kinds ignore the click.
 */
package androidx.activity.result;

import android.view.View;

import app.themes.ui.ThemeStoreFragment;

/** Tab click of the theme store's categories tab (kind 3). */
public final class CategoryTabClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CategoryTabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3) ((ThemeStoreFragment) target).selectPage(1);
    }
}
