// Stand-in for the Taboola SDK's feed view: fetching always answers "no ad".
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    public TBLClassicListener listener;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        // Always posts a failure; Taboola's unit fetches network content.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdReceiveFail("no ad");
        });
    }
}
