/*
 * Builds in code a padded vertical layout with the upsell text, a "don't show again" checkbox and
 * a row of later and upgrade buttons, all labelled from string resources. Clicks go to handlers
 * built with this activity: ActionClickListener with 10 for later, ViewClickHandler with 5 for
 * upgrade. The checkbox and both buttons are kept in public fields.
 */
package com.p.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** Upsell dialog: upgrade to prime, or later; "don't show again" keeps it from popping up. */
public class UpgradePrimeDialogActivity extends Activity {
    public static int sourceType;
    public CheckBox noShowCheckBox;
    public Button upgradeButton, laterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(this);
        text.setText(R.string.prime_upsell);
        root.addView(text);
        noShowCheckBox = new CheckBox(this);
        noShowCheckBox.setText(R.string.prime_no_show);
        root.addView(noShowCheckBox);
        LinearLayout buttons = new LinearLayout(this);
        laterButton = new Button(this);
        laterButton.setText(R.string.prime_later);
        laterButton.setOnClickListener(new com.ixlevia.widget.ActionClickListener(this, 10));
        upgradeButton = new Button(this);
        upgradeButton.setText(R.string.prime_upgrade);
        // -2 is WRAP_CONTENT; width 0 with weight 1 gives each button half the row.
        buttons.addView(laterButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(upgradeButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        upgradeButton.setOnClickListener(new app.themes.ui.ViewClickHandler(this, 5));
        setContentView(root);
    }
}
