/*
 * Fills a three-step instruction screen, setting each step's text from a short HTML string so that
 * the quoted button label appears in colour.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

public class Guide extends AppCompatActivity {
    public TextView firstStep;

    public TextView secondStep;

    public TextView thirdStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        firstStep = findViewById(R.id.text1);
        secondStep = findViewById(R.id.text2);
        thirdStep = findViewById(R.id.text4);
        // Html.fromHtml turns each font tag into a coloured span, and SPANNABLE stores the text in
        // a form whose spans can be changed later.
        firstStep.setText(Html.fromHtml("Click \"<font color='#3e60a2'>BROWSE FACEBOOK</font>\""), TextView.BufferType.SPANNABLE);
        secondStep.setText(Html.fromHtml("Go to Facebook official website and click \"<font color='#3e60a2'>LOG IN</font>\""), TextView.BufferType.SPANNABLE);
        thirdStep.setText(Html.fromHtml("Click \"<font color='#3e60a2'>Download</font>\""), TextView.BufferType.SPANNABLE);

    }
}
