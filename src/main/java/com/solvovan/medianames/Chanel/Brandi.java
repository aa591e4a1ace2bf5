package com.solvovan.medianames.Chanel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.solvovan.medianames.Amandla.Barbaraliya;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;

/**
 * Launcher activity; its container RL_main holds the home menu and the screens it opens.
 */
public class Brandi extends FragmentActivity {

    /** The running instance. */
    public static Brandi activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Barbaraliya reads the screen size from Banks when it is created.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Banks.displayWidth = metrics.widthPixels;
        Banks.displayHeight = metrics.heightPixels;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.RL_main, new Barbaraliya()).commit();
        }
    }
}
