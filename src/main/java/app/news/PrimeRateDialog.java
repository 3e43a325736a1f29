/*
 * Rating prompt dialog built from the prime_rate_dialog layout in the HoloLightAlertDialog style.
 * Its rate and later text views each get a click listener that is handed this dialog and a fixed
 * number.
 */
package app.news;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.ixlevia.widget.ActionClickListener;
import com.weather.widget.DialogClickListener;

public final class PrimeRateDialog extends Dialog {
    public android.view.View.OnClickListener rateListener;
    public android.view.View.OnClickListener laterListener;

    public PrimeRateDialog(Context context) {
        super(context, R.style.HoloLightAlertDialog);
        setContentView(R.layout.prime_rate_dialog);
        LinearLayout rateBG = findViewById(R.id.rate_background);
        TextView rate = findViewById(R.id.rate);
        TextView latter = findViewById(R.id.latter);
        TextView rateTitle = findViewById(R.id.rate_title);
        TextView rateMsg = findViewById(R.id.rate_msg);
        View laterBtn = (TextView) findViewById(R.id.latter);
        // The numbers 8 and 4 are passed to the listener classes together with this dialog; what
        // each number selects is decided inside those classes.
        rate.setOnClickListener(new ActionClickListener(this, 8));
        laterBtn.setOnClickListener(new DialogClickListener(this, 4));
    }
}
