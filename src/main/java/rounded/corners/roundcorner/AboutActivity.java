package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.ixlevia.widget.ActionClickListener;

/** About screen of the screen-corner tool; its button rates the app in the store. */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single button is the whole content view, so it fills the screen.
        Button rate = new Button(this);
        rate.setText("Rate");
        rate.setOnClickListener(new ActionClickListener(this, 3));
        setContentView(rate);
    }
}
