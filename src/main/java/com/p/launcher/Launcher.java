package com.p.launcher;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;

public class Launcher extends AppCompatActivity {
    public static boolean mShowAd;
    /** The clock widget waiting for a picked photo. */
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    public ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSinglePick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null && customClockWeatherWidgetView != null) customClockWeatherWidgetView.setPhoto(uri);
        });
        // Background work starts once the first frame is queued.
        getWindow().getDecorView().post(new androidx.constraintlayout.helper.widget.a_2(this, 14));
    }
}
