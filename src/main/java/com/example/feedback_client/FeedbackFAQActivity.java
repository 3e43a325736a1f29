/*
 * Shows the FAQ string resource in one padded TextView, built in code with no layout file.
 */
package com.example.feedback_client;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

/** Frequently asked questions. */
public class FeedbackFAQActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Padding is in raw pixels, 32 on each side, so it looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.feedback_faq_text);
        setContentView(text);
    }
}
