/*
 * Inflates the guide layout and prepares two 400 ms animators without starting them: the title
 * fading from invisible to opaque, and the guide view sliding up from 60 dp below its place. The
 * animators are kept in fields, and a SwitchRunnable2 built with this activity and 0 is posted to
 * the content view, so it runs after the view is attached.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welrovan.plauncher.R;

import app.guide.animation.SwitchRunnable2;

/** Shows the "set as default launcher" guide: the content fades in and the guide animation plays. */
public class GuideSetDefaultActivity extends Activity {
    public View mContentView;
    public Animator mFirstAnimator;
    public Animator mSecondAnimator;
    public GuideSetDefaultView mGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
        mContentView = findViewById(R.id.guide_content);
        mGuideView = findViewById(R.id.guide_view);
        // Density converts dp to pixels: at density 3, the 60 dp slide starts 180 px low.
        float dp = getResources().getDisplayMetrics().density;
        mFirstAnimator = ObjectAnimator.ofFloat(findViewById(R.id.guide_title), View.ALPHA, 0f, 1f).setDuration(400);
        mSecondAnimator = ObjectAnimator.ofFloat(mGuideView, View.TRANSLATION_Y, 60 * dp, 0f).setDuration(400);
        mContentView.post(new SwitchRunnable2(this, 0));
    }
}
