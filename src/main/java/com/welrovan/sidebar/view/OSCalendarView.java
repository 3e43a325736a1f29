package com.welrovan.sidebar.view;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.SidebarActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The sidebar's calendar card: today's date; a tap opens the calendar at now. */
public class OSCalendarView extends LinearLayout {
    public final TextView dayText, dateText;

    public OSCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        dayText = new TextView(context);
        dayText.setTextSize(32);
        dateText = new TextView(context);
        addView(dayText);
        addView(dateText);
        update();
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/time"), System.currentTimeMillis());
        setOnClickListener(new SidebarActionListener(1, this, new Intent(Intent.ACTION_VIEW, uri)));
    }

    public void update() {
        Date now = new Date();
        dayText.setText(new SimpleDateFormat("d", Locale.getDefault()).format(now));
        dateText.setText(new SimpleDateFormat("EEEE, MMMM", Locale.getDefault()).format(now));
    }
}
