/*
 * Builds a recommended app's screen in code. The link and package extras become its AdItem, and
 * the media view fills the height above an Open button. The media extra, when present, is handed
 * to a MediaLoadTask on TaskExecutor. A click on the button runs a MultiTaskRunnable of kind 7
 * that is given both the application context and this activity.
 */
package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.da.config.view.MediaView;

import app.guide.animation.MultiTaskRunnable;
import app.support.TaskExecutor;
import media.MediaLoadTask;
import recommend.AdItem;

/** A recommended app: its promo media and a button that opens its link. */
public class AppRecommendActivity extends Activity {
    /**
     * Intent extra keys; all three are read as strings, so a missing link or package reaches
     * AdItem as null.
     */
    public static final String EXTRA_LINK = "link", EXTRA_PACKAGE = "package", EXTRA_MEDIA = "media";
    public MediaView mediaView;
    public AdItem recommendItem;
    public Button openButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendItem = new AdItem(getIntent().getStringExtra(EXTRA_LINK), getIntent().getStringExtra(EXTRA_PACKAGE));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mediaView = new MediaView(this, null);
        // Height 0 with weight 1 lets the media view take all the height the button leaves.
        root.addView(mediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        openButton = new Button(this);
        openButton.setText("Open");
        openButton.setOnClickListener(v -> new MultiTaskRunnable(7, getApplicationContext(), this).run());
        root.addView(openButton);
        setContentView(root);
        String media = getIntent().getStringExtra(EXTRA_MEDIA);
        // Without a media extra no load starts and the media view stays empty.
        if (media != null) TaskExecutor.execute(new MediaLoadTask(this, media));
    }
}
