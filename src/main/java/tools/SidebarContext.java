/*
 * Adapts a fixed list of four component names to grid tiles. The adapter has no rows until load()
 * runs: getCount reports zero before then, and getItem and getView need the list that load()
 * builds. Each tile is a reused or new BubbleTextView whose text and click listener depend on the
 * entry it shows. The eye-protection tile reads its on/off state from the default shared
 * preferences each time it is bound, so a rebind shows the current value.
 */
package tools;

import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.search.SearchActivity;
import com.ixlevia.widget.ActionClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.SidebarClickListener;

import app.themes.ui.ViewClickHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The sidebar's tools grid: one tile per tool activity, then the camera and music tiles; the
 * eye-protection tile shows its state.
 */
public class SidebarContext extends BaseAdapter {
    /** Markers of the camera and music tiles, which open the system's apps. */
    static final ComponentName CAMERA = new ComponentName("tools", "camera");
    static final ComponentName MUSIC = new ComponentName("tools", "music");
    /**
     * Used for component names, strings, preferences and new tile views.
     */
    public final Context context;
    /** Tool activities, then the camera and music markers; null until {@link #load()}. */
    public List<ComponentName> items;

    public SidebarContext(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the list from scratch in display order and notifies the grid, so calling it again
     * replaces the entries rather than appending to them.
     */
    public void load() {
        items = new ArrayList<>();
        items.add(new ComponentName(context, EyeProtectionActivity.class));
        items.add(new ComponentName(context, SearchActivity.class));
        items.add(CAMERA);
        items.add(MUSIC);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero before load(), so an attached grid draws nothing instead of reading a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; load always builds the same four entries in the same order, so
        // ids match the same tools after each load.
        return position;
    }

    /** The tile's text: the eye-protection state, or the tool's label. */
    public CharSequence label(ComponentName tool) {
        // Compares class names only, so the package part of the component does not matter for this
        // match.
        if (tool.getClassName().equals(EyeProtectionActivity.class.getName())) {
            return context.getString(PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_eye_protection", false) ? R.string.eye_protection_on : R.string.eye_protection_off);
        }
        // Camera and music are matched by equals on the whole marker; any other tool, which here
        // is only search, gets the search hint text.
        return context.getString(CAMERA.equals(tool) ? R.string.tool_camera : MUSIC.equals(tool) ? R.string.tool_music : R.string.search_hint);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is already a BubbleTextView; otherwise it builds a
        // new one with no attributes.
        BubbleTextView tile = convertView instanceof BubbleTextView ? (BubbleTextView) convertView
                : new BubbleTextView(context, null);
        tile.componentName = items.get(position);
        tile.setText(label(tile.componentName));
        // These are raw pixels, not dp.
        tile.setPadding(8, 24, 8, 24);
        // A new listener is set on every bind, so a recycled view never keeps the listener of the
        // tile it showed before; camera, music and all other tiles get different listener classes.
        tile.setOnClickListener(CAMERA.equals(tile.componentName) ? new ActionClickListener(this, 9)
                : MUSIC.equals(tile.componentName) ? new ViewClickHandler(this, 4) : new SidebarClickListener(2, this, tile));
        return tile;
    }
}
