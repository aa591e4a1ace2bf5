/*
 * Robolectric test of the launch of the Brandi activity. After the looper runs, the activity has
 * recorded itself in Brandi.activity, Banks.displayWidth holds the screen width in pixels, and the
 * main container shows Barbaraliya. The six home icons are visible and square, each a tenth of the
 * screen wide, while the option menu stays hidden.
 */
package com.solvovan.medianames.Chanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solvovan.medianames.Amandla.Barbaraliya;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandiTest {

    @Test
    public void launchShowsTheHomeMenuWithItsIcons() {
        Brandi brandi = Robolectric.setupActivity(Brandi.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(brandi, Brandi.activity);
        assertEquals(brandi.getResources().getDisplayMetrics().widthPixels, Banks.displayWidth);
        assertEquals(Barbaraliya.class, brandi.getSupportFragmentManager().findFragmentById(R.id.RL_main).getClass());
        // For example, a 720-pixel-wide screen gives 72-pixel icons; integer division drops any
        // remainder.
        int side = Banks.displayWidth / 10;
        for (int id : new int[]{R.id.start, R.id.name, R.id.name_fonts, R.id.atoz, R.id.store, R.id.privacy}) {
            View icon = brandi.findViewById(id);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertEquals(side, icon.getWidth());
            assertEquals(side, icon.getHeight());
        }
        assertEquals(View.GONE, brandi.findViewById(R.id.RL_OptionMenu).getVisibility());
    }
}
