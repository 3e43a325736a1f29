/*
 * Lists every launcher activity as a check box in a scroll view, with confirm and cancel buttons
 * below that use separate click listener classes. Checking or unchecking a box adds or removes its
 * component in selectedApps. That list therefore holds the picks in the order they were checked.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/** Pick apps from a list of check boxes; confirm returns them under {@code intent_key_apps}. */
public class ChoseAppsActivity extends Activity {
    /**
     * Changed only by the check boxes, so it is empty until a box is checked.
     */
    public ArrayList<ComponentName> selectedApps = new ArrayList<>();
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            CheckBox box = new CheckBox(this);
            box.setText(info.loadLabel(getPackageManager()));
            // The lambda captures this iteration's component. Removal drops the first equal entry,
            // and ComponentName equality compares package and class.
            box.setOnCheckedChangeListener((b, on) -> {
                if (on) selectedApps.add(cn);
                else selectedApps.remove(cn);
            });
            list.addView(box);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        // Height 0 with weight 1 gives the list all the space the two buttons leave, so the
        // buttons stay on screen however long the list is.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        root.addView(confirmButton);
        confirmButton.setOnClickListener(new app.themes.ui.ViewClickHandler(this, 2));
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        root.addView(close);
        close.setOnClickListener(new com.ixlevia.widget.ActionClickListener(this, 5));
        setContentView(root);
    }
}
