/*
 * Replaces the platform progress dialog's content with a layout supplied by the caller, and routes
 * progress values into that layout's bar and percent text.
 */
package ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** Download progress dialog showing its own layout's bar and percentage. */
public class ThemeProgressDialog extends ProgressDialog {
    final int layoutRes;
    public ProgressBar bar;
    public TextView percent;

    public ThemeProgressDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(layoutRes);
        bar = findViewById(R.id.download_progress);
        percent = findViewById(R.id.download_percent);
        // Starts the custom views at 0%.
        setProgress(0);
    }

    @Override
    public void setProgress(int value) {
        // Before onCreate has found the custom views, the value goes to the platform dialog's own
        // handling instead.
        if (bar == null) {
            super.setProgress(value);
            return;
        }
        bar.setProgress(value);
        percent.setText(value + "%");
    }
}
