/*
 * Shows three text lines for an artwork and accepts the data at any point in its lifecycle.
 * setArtwork stores the values and writes them into the views at once. If onCreateView has not run
 * yet, it marks the update as deferred instead, and onViewCreated then posts a task to the view's
 * queue.
 */
package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;
import androidx.fragment.app.Fragment;

/** Overlay with the current artwork's title, byline and attribution. */
public class ArtDetailFragment extends Fragment {
    public String title, byline, attribution;
    public TextView titleView, bylineView, attributionView;
    /** Set when the artwork changed before the views existed; the refresh then runs once they do. */
    public boolean refreshDeferred;

    public void setArtwork(String title, String byline, String attribution) {
        this.title = title;
        this.byline = byline;
        this.attribution = attribution;
        // Only titleView is checked because onCreateView assigns all three views together.
        if (titleView == null) refreshDeferred = true;
        else refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        bylineView = new TextView(inflater.getContext());
        attributionView = new TextView(inflater.getContext());
        root.addView(titleView);
        root.addView(bylineView);
        root.addView(attributionView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Posting makes the task run later from the view's message queue instead of inside view
        // creation.
        if (refreshDeferred) view.post(new PostedTaskRunnable(this, 6));
    }

    public void refresh() {
        // Called before the views exist, this does nothing, and the values stay in the fields for
        // later.
        if (titleView == null) return;
        titleView.setText(title);
        bylineView.setText(byline);
        attributionView.setText(attribution);
    }
}
