// Stand-in for the Facebook Audience Network banner view; shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    public static void access$001(AdView v, Configuration c) {
        v.superConfigurationChanged(c);
    }

    private void superConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
    }
}
