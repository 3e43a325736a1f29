/*
 * Hosts the guide's steps in one FrameLayout above a Next button. onCreate shows the theme step
 * only on a fresh start; next moves from the theme step to the wallpaper step, and from any other
 * step opens SetDefaultLauncherDialog, whose dismissal finishes the activity.
 */
package com.p.launcher.welcomeguide;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.p.launcher.dialog.SetDefaultLauncherDialog;
import com.welrovan.plauncher.R;

/** The welcome guide: the theme step, then the wallpaper step, ending with the set-default dialog. */
public class WelcomeGuideActivity extends AppCompatActivity {
    public Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout step = new FrameLayout(this);
        step.setId(R.id.welcome_guide_step);
        // Height 0 with weight 1 gives the step container all the space the button leaves.
        root.addView(step, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        nextButton = new Button(this);
        nextButton.setText(R.string.welcome_guide_next);
        nextButton.setOnClickListener(v -> next());
        root.addView(nextButton);
        setContentView(root);
        // After recreation the fragment manager restores the current step, so the guide does not
        // jump back to the theme step.
        if (savedInstanceState == null) show(new ThemeSelectFragment());
    }

    /** Theme step to wallpaper step; after that the set-default dialog, whose closing ends the guide. */
    void next() {
        // The current step is read from the container, not kept in a field, so it stays right
        // after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.welcome_guide_step) instanceof ThemeSelectFragment) {
            show(new WallpaperSelectFragment());
        } else {
            SetDefaultLauncherDialog setDefaultDialog = new SetDefaultLauncherDialog(this);
            // Any dismissal, including back or touching outside, ends the guide, as does the
            // dialog's own button.
            setDefaultDialog.setOnDismissListener(d -> finish());
            setDefaultDialog.show();
        }
    }

    void show(Fragment step) {
        // commitNow applies the change synchronously, so findFragmentById in next already sees the
        // new step.
        getSupportFragmentManager().beginTransaction().replace(R.id.welcome_guide_step, step).commitNow();
    }
}
