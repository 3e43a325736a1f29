package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A store page listing the names of one array of a cached store config (JSON). */
public abstract class NameListView extends TabView {
    public static final String EXTRA_CATEGORY = "category";
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayAdapter<String> adapter;
    public final ListView list;

    public NameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is backed by names itself, so refilling names and notifying is enough.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        list = new ListView(context);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView empty = new TextView(context);
        empty.setText(R.string.store_empty);
        addView(empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        list.setEmptyView(empty);
    }

    /** A tap on a name opens the screen of that entry, the name as its "category" extra. */
    protected void openOnClick(Class<?> screen) {
        // position indexes names directly; the list has no header rows.
        list.setOnItemClickListener((parent, view, position, id) -> getContext().startActivity(
                new Intent(getContext(), screen).putExtra(EXTRA_CATEGORY, names.get(position))));
    }

    /** The cached config, or null. */
    protected abstract String config();

    /** The config array listed here; its entries are names, or objects with a "name". */
    protected abstract String arrayName();

    @Override
    public void onCreate() {
        update();
    }

    /** (Re)loads the names from the cached config. */
    public void update() {
        names.clear();
        try {
            // A null or unparsable config, or a missing array, throws here and leaves the list
            // empty. Any names added before a later failure stay.
            JSONArray array = new JSONObject(config()).getJSONArray(arrayName());
            for (int i = 0; i < array.length(); i++) {
                Object o = array.get(i);
                // An object without "name" lists as an empty string.
                names.add(o instanceof JSONObject ? ((JSONObject) o).optString("name") : String.valueOf(o));
            }
        } catch (Exception ignored) {
            // no config yet
        }
        adapter.notifyDataSetChanged();
        list.setEmptyView(list.getEmptyView());
    }
}
