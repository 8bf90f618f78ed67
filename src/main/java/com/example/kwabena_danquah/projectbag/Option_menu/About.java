/*
 * Displays a static screen: onCreate runs the superclass setup first, then sets the activity_about
 * layout as the whole content view.
 */
package com.example.kwabena_danquah.projectbag.Option_menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.kwabena_danquah.projectbag.R;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

}
