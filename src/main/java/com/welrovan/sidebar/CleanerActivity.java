package com.welrovan.sidebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.p.ad.ClearAdCircle;

import java.util.ArrayList;

import app.guide.animation.SwitchRunnable3;

/** The cleaner: a clearing ring over the installed apps; a posted CleanerHolder refresh redraws the list when packages change. */
public class CleanerActivity extends Activity {
    public BaseAdapter mInstallAdapter;
    public final ArrayList<String> installed = new ArrayList<>();
    public ClearAdCircle clearCircle;
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadInstalled();
            clearCircle.post(new SwitchRunnable3(new CleanerHolder(CleanerActivity.this), 2));
        }
    };

    public void loadInstalled() {
        installed.clear();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) installed.add(String.valueOf(info.loadLabel(getPackageManager())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInstalled();
        ListView list = new ListView(this);
        mInstallAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, installed);
        list.setAdapter(mInstallAdapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        clearCircle = new ClearAdCircle(this, null);
        int size = (int) (getResources().getDisplayMetrics().density * 200);
        root.addView(clearCircle, new LinearLayout.LayoutParams(size, size));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The ring drains from 270 degrees; its listener stops the animator at 0.
        clearCircle.animator.setFloatValues(270, 0);
        clearCircle.animator.setDuration(1500);
        clearCircle.animator.start();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        clearCircle.animator.cancel();
        super.onDestroy();
    }
}
