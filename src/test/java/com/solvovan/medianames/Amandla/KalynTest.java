/*
 * Robolectric tests of the start screen: it lists only catalogue fonts not yet downloaded, drops a
 * font once it is downloaded, downloads queued fonts in tap order under one progress dialog, and
 * lets a tap retry after a failure through the shared helper.
 */
package com.solvovan.medianames.Amandla;

import static com.solvovan.medianames.TestFonts.assertATapDownloadsAgainAfterEachFailure;
import static com.solvovan.medianames.TestFonts.completeDownload;
import static com.solvovan.medianames.TestFonts.dialogsShowing;
import static com.solvovan.medianames.TestFonts.downloads;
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
import com.solvovan.medianames.Tyra.Esther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KalynTest {

    @Test
    public void startListsTheFontsNotDownloadedAndDownloadsThem() throws Exception {
        Brandi brandi = launchAndTap(R.id.start);
        RecyclerView list = brandi.findViewById(R.id.startRecycler);
        // Nothing is downloaded yet, so both catalogue fonts are listed.
        assertEquals(2, list.getAdapter().getItemCount());

        row(R.id.startRecycler, 0, R.id.btnSelect).performClick();
        completeDownload("Block010");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".NameArt/fontBmp/prev/prev/Block010.jpg").exists());
        // After Block010 is downloaded the list shrinks to one row and Bubble020 moves up to
        // position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bubble020", ((TextView) row(R.id.startRecycler, 0, R.id.fontName)).getText().toString());
    }

    @Test
    public void queuedFontsDownloadInTapOrderUnderOneDialog() throws Exception {
        // Two more fonts are inserted straight into Esther's fonts table before launch, so
        // getAllData returns four and three can be queued.
        new Esther(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO fonts (name) VALUES ('Third030'), ('Fourth040')");
        Brandi brandi = launchAndTap(R.id.start);
        for (int position = 0; position < 3; position++) {
            row(R.id.startRecycler, position, R.id.btnSelect).performClick();
        }
        completeDownload("Block010");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, dialogsShowing());
        // The list shrinks after the first download, so a layout pass and a second of idling let
        // the rows rebind before the next completion.
        brandi.findViewById(R.id.startRecycler).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        completeDownload("Bubble020");
        // The third request being Third030 shows queued fonts download in tap order.
        assertEquals("http://localhost:8765/Fonts/Third030/third.zip",
                shadowOf(downloads().getRequest(2)).getUri().toString());
        // Still only one progress dialog while the third download runs.
        assertEquals(1, dialogsShowing());
    }

    @Test
    public void aFailedDownloadOrAMissingZipLetsATapDownloadAgain() {
        assertATapDownloadsAgainAfterEachFailure(R.id.start, R.id.startRecycler);
    }
}
