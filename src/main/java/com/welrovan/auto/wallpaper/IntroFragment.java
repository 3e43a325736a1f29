/*
 * Shows the app name centered in an intro panel, starting fully transparent. It schedules a task
 * on the root view LOGO_ANIMATION_MS after the view is created.
 */
package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;
import androidx.fragment.app.Fragment;

import com.welrovan.plauncher.R;

/** First-run intro; its content fades in after the logo animation. */
public class IntroFragment extends Fragment {
    public static final long LOGO_ANIMATION_MS = 1500;
    /**
     * Holds the text view created in onCreateView, so it is null until then.
     */
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.app_name);
        text.setGravity(Gravity.CENTER);
        contentView = text;
        // Alpha 0 keeps the text invisible until something raises it, though it still takes its
        // layout space.
        contentView.setAlpha(0f);
        root.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        view.postDelayed(new PostedTaskRunnable(this, 7), LOGO_ANIMATION_MS);
    }
}
