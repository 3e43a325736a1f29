package com.welrovan.sidebar;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The cleaner: lists the installed apps; a posted CleanerHolder refresh redraws the list. */
public class CleanerActivity extends Activity {
    public BaseAdapter mInstallAdapter;
    public final ArrayList<String> installed = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) installed.add(String.valueOf(info.loadLabel(getPackageManager())));
        }
        ListView list = new ListView(this);
        mInstallAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, installed);
        list.setAdapter(mInstallAdapter);
        setContentView(list);
    }
}
