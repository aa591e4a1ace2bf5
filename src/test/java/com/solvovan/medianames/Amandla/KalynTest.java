package com.solvovan.medianames.Amandla;

import static com.solvovan.medianames.TestFonts.completeDownload;
import static com.solvovan.medianames.TestFonts.launchAndTap;
import static com.solvovan.medianames.TestFonts.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KalynTest {

    @Test
    public void startListsTheFontsNotDownloadedAndDownloadsThem() throws Exception {
        Brandi brandi = launchAndTap(R.id.start);
        RecyclerView list = (RecyclerView) brandi.findViewById(R.id.startRecycler);
        assertEquals(2, list.getAdapter().getItemCount());

        row(R.id.startRecycler, 0, R.id.btnSelect).performClick();
        completeDownload("Block010");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".NameArt/fontBmp/prev/prev/Block010.jpg").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bubble020", ((TextView) row(R.id.startRecycler, 0, R.id.fontName)).getText().toString());
    }
}
