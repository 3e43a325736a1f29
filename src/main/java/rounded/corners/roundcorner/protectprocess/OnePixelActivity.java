/*
 * Makes its window a single pixel at the top-left corner, then posts a TaskRunner to the decor
 * view so it runs after the window is set up.
 */
package rounded.corners.roundcorner.protectprocess;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.ixlevia.widget.TaskRunner;

/** Transparent one-pixel keep-alive activity; moves its task to the back right away. */
public class OnePixelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.START | Gravity.TOP;
        // Width and height of 1 pixel keep the window practically invisible.
        lp.width = lp.height = 1;
        getWindow().setAttributes(lp);
        // Posting defers the work until the view's message queue runs, after onCreate has
        // returned.
        getWindow().getDecorView().post(new TaskRunner(this, 5));
    }
}
