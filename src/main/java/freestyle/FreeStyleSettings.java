/*
 * Writes each free-style widget's settings into the private prefs file free_style_widget,
 * appending the widget id to every key, so widget 7's apps live under apps_7;
 * FreeStyleAdapter.bind reads that key back as a JSON array of flattened component names.
 */
package freestyle;

import android.content.Context;
import android.content.SharedPreferences;

/** The free-style widgets' settings, one set of keys per widget id. */
public final class FreeStyleSettings {
    public static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("free_style_widget", Context.MODE_PRIVATE);
    }

    public static void setApps(Context ctx, int key, String json) {
        // apply updates the in-memory preferences at once and writes to disk later, so a bind
        // right after this call already sees the new list.
        prefs(ctx).edit().putString("apps_" + key, json).apply();
    }

    public static void setStyle(Context ctx, int key, int style) {
        prefs(ctx).edit().putInt("style_" + key, style).apply();
    }

    public static void setStyleMode(Context ctx, int key, int mode) {
        prefs(ctx).edit().putInt("style_mode_" + key, mode).apply();
    }

    public static void setItemCount(Context ctx, int key, int count) {
        prefs(ctx).edit().putInt("item_count_" + key, count).apply();
    }

    /** Marks the widget's settings as changed since it was last drawn. */
    public static void markChanged(Context ctx, int key) {
        prefs(ctx).edit().putBoolean("changed_" + key, true).apply();
    }

    public static void setScale(Context ctx, int key, int scale) {
        prefs(ctx).edit().putInt("scale_" + key, scale).apply();
    }

    public static void setEnabled(Context ctx, int key, boolean enabled) {
        prefs(ctx).edit().putBoolean("enabled_" + key, enabled).apply();
    }
}
