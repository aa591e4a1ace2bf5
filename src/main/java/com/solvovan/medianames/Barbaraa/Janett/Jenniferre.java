package com.solvovan.medianames.Barbaraa.Janett;

import android.app.Activity;
import android.os.Bundle;

import com.solvovan.medianames.R;

/**
 * A screen that the home menu opens; it shows a plain page of its own.
 */
public class Jenniferre extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
    }
}
