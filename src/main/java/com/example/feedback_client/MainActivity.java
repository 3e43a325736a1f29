/*
 * Builds the feedback screen in code: a hint-labelled text field above the FAQ button, stacked
 * vertically. The button's clicks go to a MultiActionClickListener that is given this activity and
 * kind 4. The typed text is held only by the local EditText.
 */
package com.example.feedback_client;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;
import com.welrovan.plauncher.R;

/** The feedback screen; its FAQ button opens the FAQ. */
public class MainActivity extends AppCompatActivity {
    public Button faqButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint(R.string.feedback_hint);
        root.addView(text);
        faqButton = new Button(this);
        faqButton.setText(R.string.feedback_faq);
        faqButton.setOnClickListener(new MultiActionClickListener(this, 4));
        root.addView(faqButton);
        setContentView(root);
    }
}
