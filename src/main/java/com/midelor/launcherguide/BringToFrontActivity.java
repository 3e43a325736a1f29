/*
 * Starts this app's own home activity in a new task, or moves an existing instance to the front
 * instead of creating another, then posts a SwitchRunnable built with this activity and 0 to run
 * after the current UI pass.
 */
package com.midelor.launcherguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.guide.animation.SwitchRunnable;

/** A transparent trampoline: brings the launcher to front, then closes itself. */
public class BringToFrontActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            startActivity(home);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().getDecorView().post(new SwitchRunnable(this, 0));
    }
}
