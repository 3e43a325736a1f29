/*
 * Launches one activity under Robolectric with native graphics and lays its window out at a fixed
 * 1080x1920 size. It prints every visible non-empty text and renders the window to a PNG under
 * target. The activity class is read from the system property "start", with a default launcher
 * class. start drives the activity to resumed, drains the main looper, measures, lays out, prints
 * and draws, in that order. printTexts walks the view tree depth-first.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The start (the host's part, not a test): `mvn test -Pstart [-Dstart=<activity class>]`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // Class.forName fails on an unknown name, and asSubclass throws ClassCastException for a
        // class that is not an Activity, so a wrong -Dstart stops the run here.
        Class<? extends Activity> cls = Class.forName(System.getProperty("start", "com.p.launcher.Launcher"))
                .asSubclass(Activity.class);
        // Started as the app's own callers do: with an extras bundle (empty here).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(new Bundle());
        // setup() runs create, start, postCreate, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs work the activity posted during setup, so the view tree includes it before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to the full 1080x1920 whatever its content asks for;
        // layout must use the same size, or children keep stale bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        printTexts(decor);
        // The bitmap matches the laid-out size, so the whole decor is drawn; under NATIVE graphics
        // the canvas produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + cls.getName() + ", wrote target/start.png");
    }

    /**
     * Pre-order walk: an invisible or gone view is skipped together with its whole subtree, and
     * only TextViews (including subclasses such as Button) with non-empty text are printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
