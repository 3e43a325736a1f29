package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.view.OSCalendarView;

import tools.SidebarContext;

/** The sidebar panel: the calendar card over the tools grid. */
public class SidebarContainerView extends FrameLayout {
    /** Open state of the panel's sections; 0 = all closed. */
    public static int sState;
    public SidebarContext toolsAdapter;
    public SidebarHolder receiver;
    public final OSCalendarView calendarView;
    public final GridView toolsGrid;

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        calendarView = new OSCalendarView(context, null);
        column.addView(calendarView);
        toolsGrid = new GridView(context);
        toolsGrid.setNumColumns(4);
        column.addView(toolsGrid);
        addView(column);
        toolsAdapter = new SidebarContext(context);
        toolsGrid.setAdapter(toolsAdapter);
        refresh();
    }

    /** Reloads the sidebar: the date, the tools and their states; open sections close. */
    public void refresh() {
        sState = 0;
        calendarView.update();
        toolsAdapter.load();
    }

    /** While attached, reload requests, the Home key and eye-protection changes reach the sidebar. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        receiver = new SidebarHolder(this, 0);
        IntentFilter filter = new IntentFilter("action_update_sidebar");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("action_update_tools_view_eye_protection");
        ContextCompat.registerReceiver(getContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
