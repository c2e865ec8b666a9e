/*
 * Titles the screen with the "idlabel" extra and shows the file named by the "filename" extra as
 * selectable, scrolling text.
 */
package com.quabevan.codybones;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the text of a user log file (extras "filename" and "idlabel").
 */
public class UserLogViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("idlabel"));

        TextView textview = new TextView(this);
        textview.setTextIsSelectable(true);
        try {
            textview.setText(CbUtils.readFileToString(new File(getIntent().getStringExtra("filename"))));
        } catch (IOException e) {
            // A read failure is shown in place of the log, so the screen opens either way.
            textview.setText(e.toString());
        }
        ScrollView scrollview = new ScrollView(this);
        scrollview.addView(textview);
        setContentView(scrollview);
    }
}
