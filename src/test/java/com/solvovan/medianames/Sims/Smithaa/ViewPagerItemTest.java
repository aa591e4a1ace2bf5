/*
 * Checks that ViewPagerItem.of with a title and a layout inflates that layout through initiate.
 * The returned view carries the layout's root id and is not attached to the FrameLayout passed in.
 */
package com.solvovan.medianames.Sims.Smithaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solvovan.medianames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerItemTest {

    @Test
    public void initiateInflatesTheLayoutWithoutAttachingIt() {
        Context app = RuntimeEnvironment.getApplication();
        View view = ViewPagerItem.of("Title", R.layout.one_image).initiate(LayoutInflater.from(app), new FrameLayout(app));
        assertEquals(R.id.imageView, view.getId());
        // A null parent shows the FrameLayout was not made the view's parent.
        assertNull(view.getParent());
    }
}
