/*
 * Finds art sources by querying installed services for ACTION_SOURCE, and builds a vertical list
 * of rows from them each time its view is created. Each row shows the service's label across the
 * spare width. A row also gets a settings icon with a click listener, but only when the service
 * names a settings screen in its meta-data.
 */
package com.welrovan.auto.wallpaper.sources;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.room.Source;

import java.util.ArrayList;
import java.util.List;

/** The art source chooser: one row per installed source; a source with settings gets a settings icon. */
public class ChooseSourceFragment extends Fragment {
    public static final String ACTION_SOURCE = "com.welrovan.auto.wallpaper.api.MuzeiArtSource";
    public final List<Source> sources = new ArrayList<>();

    /** Sources are services for ACTION_SOURCE; meta-data "settingsActivity" names their settings screen. */
    public void loadSources() {
        // Clearing first keeps a recreated view from listing each source twice.
        sources.clear();
        PackageManager pm = requireContext().getPackageManager();
        // GET_META_DATA is needed for serviceInfo.metaData to be filled. A service without a
        // meta-data block leaves it null, which is handled below.
        for (ResolveInfo ri : pm.queryIntentServices(new Intent(ACTION_SOURCE), PackageManager.GET_META_DATA)) {
            String pkg = ri.serviceInfo.packageName;
            String settings = ri.serviceInfo.metaData == null ? null : ri.serviceInfo.metaData.getString("settingsActivity");
            // unflattenFromString expands a leading dot in the meta-data value: package a.b with
            // .Settings gives a.b/a.b.Settings.
            sources.add(new Source(new ComponentName(pkg, ri.serviceInfo.name), String.valueOf(ri.loadLabel(pm)),
                    settings == null ? null : ComponentName.unflattenFromString(pkg + "/" + settings)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadSources();
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Source source : sources) {
            LinearLayout row = new LinearLayout(requireContext());
            TextView title = new TextView(requireContext());
            title.setText(source.title);
            // Width 0 with weight 1 lets the title take the remaining width, so the icon sits at
            // the row's end.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (source.settingsActivity != null) {
                ImageView settings = new ImageView(requireContext());
                settings.setImageResource(android.R.drawable.ic_menu_preferences);
                settings.setOnClickListener(new SourceWidgetClickListener(0, this, source));
                row.addView(settings);
            }
            list.addView(row);
        }
        return list;
    }
}
