package com.p.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Launcher extends AppCompatActivity {
    public static boolean mShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
