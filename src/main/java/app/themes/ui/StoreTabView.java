/*
 * Tab header holding one centred label whose text and colour are set once in the constructor. Any
 * kind other than 0 or 1 shows the "mine" string.
 */
package app.themes.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TabView;

/** The store host's tab: kind 0 the theme store, 1 the wallpaper store, 2 "my wallpapers". */
public class StoreTabView extends TabView {
    public final int kind;

    public StoreTabView(Context context, int kind) {
        super(context);
        this.kind = kind;
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setText(kind == 0 ? R.string.store_tab_themes : kind == 1 ? R.string.store_tab_wallpapers : R.string.store_tab_mine);
        // State lists match in order, so the selected colour must come first. The empty set after
        // it matches every other state.
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{context.getColor(R.color.store_tab_text_selected), context.getColor(R.color.store_tab_text)}));
        // The label takes its selected state from this tab, so selecting the tab switches the text
        // colour.
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
