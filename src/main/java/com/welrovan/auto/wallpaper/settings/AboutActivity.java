/*
 * Shows the about layout, attaches a click listener to its link and, on first creation only, posts
 * a task to the window's decor view after ANIMATION_DELAY ms.
 */
package com.welrovan.auto.wallpaper.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import com.welrovan.plauncher.R;

/** About screen of the auto wallpaper; its logo animation starts after ANIMATION_DELAY. */
public class AboutActivity extends AppCompatActivity {
    public static int ANIMATION_DELAY = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        findViewById(R.id.about_link).setOnClickListener(new com.welrovan.auto.wallpaper.gallery.MultiActionClickListener(this, 1));
        // Skipped on recreation so a restored screen does not replay the delayed task.
        if (savedInstanceState == null) {
            getWindow().getDecorView().postDelayed(new PostedTaskRunnable(this, 12), ANIMATION_DELAY);
        }
    }
}
