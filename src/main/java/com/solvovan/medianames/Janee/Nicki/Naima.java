package com.solvovan.medianames.Janee.Nicki;

import android.app.Activity;
import android.os.Bundle;

import com.solvovan.medianames.R;

/**
 * A screen that the home menu opens; it shows a plain page of its own.
 */
public class Naima extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_fonts);
    }
}
