package freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.welrovan.plauncher.R;

import app.themes.ui.ViewClickHandler;

/**
 * Items of a free-style widget. Clicks record the view id; in click mode 1 a tile tagged with an
 * app launches it, otherwise (mode 0, or no app) handleItemClick opens the widget's settings.
 */
public class FreeStyleAdapter {
    public final Context context;
    public final int widgetId;
    public int clickedViewId;
    public int clickMode;

    public FreeStyleAdapter(Context context, int widgetId, int clickMode) {
        this.context = context;
        this.widgetId = widgetId;
        this.clickMode = clickMode;
    }

    /** Fills the widget with a row: one tile per app saved for it (its label), then the settings tile. */
    public void bind(ViewGroup widget) {
        LinearLayout row = new LinearLayout(context);
        // Key apps_<widgetId> holds a JSON array of flattened component names; an empty value
        // parses to null, which is handled below.
        String[] apps = new Gson().fromJson(FreeStyleSettings.prefs(context).getString("apps_" + widgetId, ""), String[].class);
        for (String app : apps == null ? new String[0] : apps) {
            ComponentName cn = ComponentName.unflattenFromString(app);
            // Entries that do not unflatten are skipped rather than shown.
            if (cn == null) continue;
            // Fallback label if the activity cannot be looked up, for example after the app was
            // uninstalled.
            CharSequence label = cn.getShortClassName();
            try {
                label = context.getPackageManager().getActivityInfo(cn, 0).loadLabel(context.getPackageManager());
            } catch (Exception ignored) {
            }
            // Zero width with weight 1 shares the row equally among the app tiles.
            row.addView(tile(label, new ComponentKey(cn, null)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // A null tag marks the settings tile, so a click on it opens the settings.
        row.addView(tile(context.getString(R.string.free_style_edit), null));
        // Old content is cleared only after the new row is built.
        widget.removeAllViews();
        widget.addView(row);
    }

    TextView tile(CharSequence text, ComponentKey key) {
        TextView tile = new TextView(context);
        tile.setText(text);
        tile.setPadding(24, 24, 24, 24);
        tile.setTag(key);
        tile.setOnClickListener(new ViewClickHandler(this, 7));
        return tile;
    }

    public void handleItemClick() {
        context.startActivity(new Intent(context, FreeStyleSettingActivity.class)
                .putExtra(FreeStyleSettingActivity.EXTRA_WIDGET_ID, widgetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
