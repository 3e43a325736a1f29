/*
 * Stores each clock widget's style string in a private preferences file, keyed by "widget_type_"
 * plus the widget id.
 */
package com.p.launcher.widget.custom;

import android.content.Context;

/** Per-widget settings of the clock widgets. */
public final class WidgetConfigUtils {
    public static final String PREFS = "compose_widget_config";

    public static void setWidgetType(Context ctx, int widgetId, String type) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("widget_type_" + widgetId, type).apply();
    }

    public static String getWidgetType(Context ctx, int widgetId, String def) {
        // Returns def when no style was saved for this id; id 7 reads key widget_type_7.
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("widget_type_" + widgetId, def);
    }
}
