/*
 * Shows the intent's data Uri in a centre-cropped preview above a button. The button streams that
 * content to WallpaperManager, reports RESULT_OK or RESULT_CANCELED and closes.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.plauncher.R;

import java.io.InputStream;

/** Shows the picture of the data Uri and sets it as the wallpaper as it is. */
public class WallpaperSetActivity extends Activity {
    public Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getIntent().getData();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (image != null) preview.setImageURI(image);
        // Height 0 with weight 1 lets the preview take all the height the button leaves.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button set = new Button(this);
        set.setText(R.string.wallpaper_set);
        set.setOnClickListener(v -> apply());
        root.addView(set);
        setContentView(root);
    }

    /** Sets the picture and returns RESULT_OK, or RESULT_CANCELED when it can't be read. */
    public void apply() {
        int result = RESULT_CANCELED;
        if (image != null) {
            // try-with-resources closes the stream whether or not setStream succeeds; an
            // unreadable Uri or a refused wallpaper ends in the catch with the result still
            // RESULT_CANCELED.
            try (InputStream in = getContentResolver().openInputStream(image)) {
                WallpaperManager.getInstance(this).setStream(in);
                result = RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        // Finishes in every case, so the caller always gets a result.
        finish();
    }
}
