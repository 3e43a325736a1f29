package com.weather.widget;

import android.content.res.TypedArray;
import android.widget.CheckedTextView;

import app.guide.animation.SwitchRunnable2;

import com.ixlevia.widget.ActionClickListener;

/** The weather screen's settings panel: the unit switch, and a refresh on a worker thread. */
public class WeatherSettings {
    public final WidgetWeatherActivity host;
    public final CheckedTextView unitCheckBox;

    public WeatherSettings(WidgetWeatherActivity host) {
        this.host = host;
        unitCheckBox = new CheckedTextView(host);
        unitCheckBox.setText("°C");
        // Checked only when the saved unit is exactly "C", so host.unit must be set before this
        // constructor runs.
        unitCheckBox.setChecked("C".equals(host.unit));
        // Uses the theme's multiple-choice check mark. The TypedArray is recycled once the
        // drawable has been read.
        TypedArray a = host.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        unitCheckBox.setCheckMarkDrawable(a.getDrawable(0));
        a.recycle();
        unitCheckBox.setOnClickListener(new ActionClickListener(this, 2));
    }

    /** Fetches the weather of the host's location off the main thread; the host's handler shows it. */
    public Thread refresh() {
        // Starts at once; the thread is returned so a caller can join or interrupt it.
        Thread t = new Thread(new SwitchRunnable2(this, 2));
        t.start();
        return t;
    }
}
