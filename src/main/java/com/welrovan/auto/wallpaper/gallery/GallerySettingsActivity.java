/*
 * Shows how many photo folders the gallery source has and lets the user add more. The screen has a
 * count line and an empty-state message. A folder tree URI returned to onActivityResult is added
 * to a string set in private preferences. updateUi derives both views' state from that stored
 * set's size.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import com.welrovan.plauncher.R;

import app.guide.animation.SwitchRunnable;

import java.util.HashSet;
import java.util.Set;

/** Settings of the gallery source: the chosen photo folders and the change interval. */
public class GallerySettingsActivity extends AppCompatActivity {
    /** Change interval in minutes for each interval choice (key: choice index). */
    public static SparseIntArray INTERVAL_IDS = new SparseIntArray();

    static {
        // Maps choice index to minutes: for example, choice 2 is 180 minutes and choice 5 is 4320
        // minutes.
        int[] minutes = {15, 60, 180, 360, 1440, 4320};
        for (int i = 0; i < minutes.length; i++) INTERVAL_IDS.put(i, minutes[i]);
    }

    public View rootView;
    public View mStatusView;
    public View emptyView;

    public SharedPreferences prefs() {
        return getSharedPreferences("GallerySettingsActivity", MODE_PRIVATE);
    }

    public Set<String> folders() {
        // Copies the stored set, since SharedPreferences forbids modifying the instance
        // getStringSet returns. Callers can add to the copy and write it back.
        return new HashSet<>(prefs().getStringSet("folders", new HashSet<>()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView status = new TextView(this);
        TextView empty = new TextView(this);
        empty.setText(R.string.gallery_empty);
        empty.setGravity(Gravity.CENTER);
        root.addView(status);
        root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView = root;
        mStatusView = status;
        emptyView = empty;
        empty.setOnClickListener(new MultiActionClickListener(this, 0));
        setContentView(root);
        updateUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri tree = data == null ? null : data.getData();
        // Only request code 2 with RESULT_OK and a URI is handled, so a cancelled pick or a null
        // intent is ignored.
        if (requestCode != 2 || resultCode != RESULT_OK || tree == null) return;
        Set<String> set = folders();
        set.add(tree.toString());
        prefs().edit().putStringSet("folders", set).apply();
        rootView.post(new PostedTaskRunnable(this, 9));
    }

    public void updateUi() {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        int n = folders().size();
        ((TextView) mStatusView).setText(getResources().getQuantityString(R.plurals.gallery_folder_count, n, n));
        // With no folders the empty view says it all, so the status view is hidden.
        if (n == 0) mStatusView.post(new SwitchRunnable(this, 19));
        else mStatusView.setVisibility(View.VISIBLE);
        updateEmptyState(n == 0);
    }

    public void updateEmptyState(boolean empty) {
        if (empty) {
            // Cancelling first stops an earlier fade-out from finishing and running its end action
            // after the view is shown again. Alpha is reset because that fade may have left the
            // view partly transparent.
            emptyView.animate().cancel();
            emptyView.setAlpha(1f);
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView.getVisibility() == View.VISIBLE) {
            // Fades out over 200 ms only when the view is visible, so an already hidden empty view
            // is left alone.
            emptyView.animate().alpha(0f).setDuration(200).withEndAction(new PostedTaskRunnable(emptyView, 10));
        }
    }
}
