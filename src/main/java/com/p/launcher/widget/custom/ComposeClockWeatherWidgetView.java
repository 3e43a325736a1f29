/*
 * A FrameLayout stacking a full-size, center-cropped ImageView under a centred TextClock.
 * updateType switches clock formats, text size and photo visibility by style name, and setPhoto
 * loads an image and forces the photo style. The starting style is read from WidgetConfigUtils.
 */
package com.p.launcher.widget.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

/** Clock widget over an optional photo; its saved style ("digital", "classic", "photo") sets the time format. */
public class ComposeClockWeatherWidgetView extends FrameLayout {
    public int widgetId;
    public String type = "digital";
    public final ImageView photoView;
    public final TextClock clockView;

    public ComposeClockWeatherWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clockView = new TextClock(context);
        addView(clockView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // widgetId is not set by the constructor and is still 0 here, so this reads the style
        // saved under id 0, falling back to "digital".
        updateType(WidgetConfigUtils.getWidgetType(context, widgetId, type));
        setOnClickListener(new com.welrovan.auto.wallpaper.gallery.MultiActionClickListener(this, 2));
    }

    /** Re-renders the widget in the chosen style. */
    public void updateType(String type) {
        this.type = type;
        // Only "classic" adds a date line and uses 28 sp; "digital", "photo" and any unknown name
        // show just the time at 40 sp.
        boolean classic = "classic".equals(type);
        clockView.setFormat24Hour(classic ? "HH:mm\nEEE, d MMM" : "HH:mm");
        clockView.setFormat12Hour(classic ? "h:mm a\nEEE, d MMM" : "h:mm");
        clockView.setTextSize(classic ? 28 : 40);
        // GONE, not INVISIBLE, so the hidden photo takes no space.
        photoView.setVisibility("photo".equals(type) ? VISIBLE : GONE);
    }

    /** Shows the picked photo behind the clock. */
    public void setPhoto(Uri uri) {
        photoView.setImageURI(uri);
        // Only the in-memory type changes; nothing is written to WidgetConfigUtils here.
        updateType("photo");
    }
}
