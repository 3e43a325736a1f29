package app.themes.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TabView;

/** The store host's tab for one store: kind 0 the theme store, 1 the wallpaper store. */
public class StoreTabView extends TabView {
    public final int kind;

    public StoreTabView(Context context, int kind) {
        super(context);
        this.kind = kind;
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setText(kind == 0 ? R.string.store_tab_themes : R.string.store_tab_wallpapers);
        addView(label, new LayoutParams(-1, -2));
    }
}
