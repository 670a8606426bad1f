/*
 * Minimal activity that only inflates its activity_main_nw layout when created, with no further
 * behavior of its own.
 */
package com.app.classera.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.classera.R;

public class NewMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nw);
    }
}
