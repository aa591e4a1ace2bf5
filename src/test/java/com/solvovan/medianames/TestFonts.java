package com.solvovan.medianames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovan.medianames.Chanel.Brandi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** Test helpers: opening screens, and DownloadManager's part of a font download. */
public class TestFonts {

    /**
     * Launches the app and taps a home menu icon. AsyncTasks run on the main thread: Robolectric's
     * native graphics may abort the JVM when two threads decode bitmaps at once.
     */
    public static Brandi launchAndTap(int icon) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Brandi brandi = Robolectric.setupActivity(Brandi.class);
        brandi.findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return brandi;
    }

    public static View row(int recycler, int position, int view) {
        RecyclerView list = Brandi.activity.findViewById(recycler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    public static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) Brandi.activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Finishes the newest download with the font's zip from stubs/server, as DownloadManager would. */
    public static void completeDownload(String font) throws IOException {
        long id = downloads().getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        File zip = new File(request.getDestination().getPath());
        zip.getParentFile().mkdirs();
        String stem = font.substring(0, font.length() - 3).toLowerCase();
        Files.copy(Paths.get("stubs/server/Fonts", font, stem + ".zip"), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
    }

    /** Ends the newest download with this status and broadcasts it; no file is written. */
    public static void finishDownload(int status) {
        long id = downloads().getRequestCount() - 1;
        shadowOf(downloads().getRequest(id)).setStatus(status);
        Brandi.activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row's download fails, then its zip is missing: each time a new tap downloads again. */
    public static void assertATapDownloadsAgainAfterEachFailure(int icon, int recycler) {
        launchAndTap(icon);
        row(recycler, 0, R.id.btnSelect).performClick();
        finishDownload(DownloadManager.STATUS_FAILED);
        row(recycler, 0, R.id.btnSelect).performClick();
        assertEquals(2, downloads().getRequestCount());
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        row(recycler, 0, R.id.btnSelect).performClick();
        assertEquals(3, downloads().getRequestCount());
    }

    public static long dialogsShowing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
