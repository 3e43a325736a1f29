package com.weather.widget;

import android.view.View;

import app.news.PrimeRateDialog;

/** Dialog button listener; kind 4 is the rate dialog's "Later": its laterListener, then dismiss. */
public class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Other kinds do nothing. The later listener runs before dismiss, so it still sees the
        // dialog open.
        if (kind == 4) {
            // For kind 4 the target must be a PrimeRateDialog, or the cast throws.
            PrimeRateDialog dialog = (PrimeRateDialog) target;
            if (dialog.laterListener != null) dialog.laterListener.onClick(v);
            dialog.dismiss();
        }
    }
}
