/*
 * Builds in code a screen for the widget whose id arrives in the starting intent: a list of every
 * launchable activity above a row with cancel and OK buttons. The list holds "package/activity"
 * strings handed to FreeStyleAppsAdapter, which the activity keeps in a public field. Both buttons
 * get a ViewClickHandler built with this activity and the same number 6, so what a click does is
 * decided by that handler.
 */
package com.midelor.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import freestyle.FreeStyleAppsAdapter;

/** Settings of one free-style widget (id in {@link #EXTRA_WIDGET_ID}): its apps; OK saves, cancel leaves. */
public class FreeStyleSettingActivity extends Activity {
    public static final String EXTRA_WIDGET_ID = "appWidgetId";
    public RecyclerView.Adapter adapter;
    public int settingKey;
    public int styleMode;
    public Button okButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra yields 0.
        settingKey = getIntent().getIntExtra(EXTRA_WIDGET_ID, 0);
        ArrayList<String> apps = new ArrayList<>();
        // Matches activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, the entries a
        // launcher shows; flags 0 adds no extra filtering.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // Each entry is package, slash, full class name, e.g.
            // "com.example/com.example.MainActivity".
            apps.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
        }
        adapter = new FreeStyleAppsAdapter(apps);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the height left after the button row, so the
        // buttons stay on screen however long the list grows.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        okButton = new Button(this);
        okButton.setId(R.id.ok);
        okButton.setText(android.R.string.ok);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        okButton.setOnClickListener(new app.themes.ui.ViewClickHandler(this, 6));
        cancelButton.setOnClickListener(new app.themes.ui.ViewClickHandler(this, 6));
        setContentView(root);
    }
}
