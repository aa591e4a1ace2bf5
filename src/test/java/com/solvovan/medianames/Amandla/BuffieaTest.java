/*
 * Robolectric tests of the font store screen: the catalogue list, downloading a font and unpacking
 * it into letter, thumbnail and background folders, taps queued during a download, a retry after
 * failure, and the name prompt that leads to the editor. Download requests are recorded and then
 * completed by font name through the shared TestFonts helpers. openPrompt is also used by
 * JessicaarTest, which builds on the same downloaded Block010 state.
 */
package com.solvovan.medianames.Amandla;

import static com.solvovan.medianames.TestFonts.assertATapDownloadsAgainAfterEachFailure;
import static com.solvovan.medianames.TestFonts.completeDownload;
import static com.solvovan.medianames.TestFonts.dialogsShowing;
import static com.solvovan.medianames.TestFonts.downloads;
import static com.solvovan.medianames.TestFonts.launchAndTap;
import static com.solvovan.medianames.TestFonts.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BuffieaTest {

    /**
     * Same root the app unpacks fonts into, so the file checks see what the app wrote.
     */
    private final File fontBmp = new File(Environment.getExternalStorageDirectory(), ".NameArt/fontBmp");

    @Test
    public void storeListsTheCatalogue() {
        Brandi brandi = launchAndTap(R.id.store);
        RecyclerView store = brandi.findViewById(R.id.storeRecycler);
        // The catalogue holds two fonts, Block010 in row 0 and Bubble020 in row 1.
        assertEquals(2, store.getAdapter().getItemCount());
        assertEquals("Block010", ((TextView) row(R.id.storeRecycler, 0, R.id.fontName)).getText().toString());
        assertEquals("Bubble020", ((TextView) row(R.id.storeRecycler, 1, R.id.fontName)).getText().toString());
    }

    @Test
    public void selectDownloadsAndUnpacksTheFont() throws Exception {
        launchAndTap(R.id.store);
        row(R.id.storeRecycler, 0, R.id.btnSelect).performClick();
        // Select starts a download from the font's folder, with the zip named after the font in
        // lower case without its digits, as block.zip for Block010.
        assertEquals("http://localhost:8765/Fonts/Block010/block.zip",
                shadowOf(downloads().getRequest(0)).getUri().toString());

        // After completion the letters sit under Block010, no temporary Block folder remains, the
        // thumbnail is in prev/prev, four backgrounds are moved to prev/Block010 rather than left
        // among the letters, and the zip is deleted.
        completeDownload("Block010");
        assertTrue(new File(fontBmp, "Block010/A.png").exists());
        assertFalse(new File(fontBmp, "Block").exists());
        assertTrue(new File(fontBmp, "prev/prev/Block010.jpg").exists());
        String[] backgrounds = new File(fontBmp, "prev/Block010").list();
        Arrays.sort(backgrounds);
        assertArrayEquals(new String[]{"1.jpg", "2.jpg", "3.jpg", "4.jpg"}, backgrounds);
        assertFalse(new File(fontBmp, "Block010/1.jpg").exists());
        assertFalse(new File(fontBmp.getParentFile(), "Block010.zip").exists());
        // Idling lets the row rebind, so create shows and select hides.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(R.id.storeRecycler, 0, R.id.btnCreate).getVisibility());
        assertEquals(View.GONE, row(R.id.storeRecycler, 0, R.id.btnSelect).getVisibility());
    }

    @Test
    public void tapsWhileDownloadingQueueEachFontOnce() throws Exception {
        launchAndTap(R.id.store);
        // Three taps during one download give one request; the second tap on Bubble020 does not
        // queue it twice.
        row(R.id.storeRecycler, 0, R.id.btnSelect).performClick();
        row(R.id.storeRecycler, 1, R.id.btnSelect).performClick();
        row(R.id.storeRecycler, 1, R.id.btnSelect).performClick();
        assertEquals(1, downloads().getRequestCount());

        // Completing Block010 starts the queued Bubble020 under one dialog; completing that leaves
        // no request and no dialog.
        completeDownload("Block010");
        assertEquals(2, downloads().getRequestCount());
        assertEquals(1, dialogsShowing());
        completeDownload("Bubble020");
        assertEquals(2, downloads().getRequestCount());
        assertEquals(0, dialogsShowing());
        assertTrue(new File(fontBmp, "Bubble020/Z.png").exists());
    }

    @Test
    public void aFailedDownloadOrAMissingZipLetsATapDownloadAgain() {
        assertATapDownloadsAgainAfterEachFailure(R.id.store, R.id.storeRecycler);
    }

    /** Downloads Block010 and taps its create button: the name prompt opens. */
    static Dialog openPrompt() throws Exception {
        launchAndTap(R.id.store);
        row(R.id.storeRecycler, 0, R.id.btnSelect).performClick();
        completeDownload("Block010");
        row(R.id.storeRecycler, 0, R.id.btnCreate).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void createSetsTheFontAndThePromptKeepsLettersAndThreeWords() throws Exception {
        Dialog prompt = openPrompt();
        // Create stores the font's overlap percent, 10 for Block010, and its folder name in Banks
        // before the prompt opens.
        assertEquals(10, Banks.per);
        assertEquals("Block010", Banks.folderName);
        EditText name = prompt.findViewById(R.id.name_et);

        // Non-letters are dropped with a toast and letters upper-cased, so "ab1" becomes "AB".
        name.setText("ab1");
        assertEquals("AB", name.getText().toString());
        assertEquals("Only a to z || A to Z are allows", ShadowToast.getTextOfLatestToast());
        // Only three words are kept: "a b c d" becomes "A B C".
        name.setText("a b c d");
        assertEquals("A B C", name.getText().toString());
    }

    @Test
    public void counterTurnsRedFrom28Characters() throws Exception {
        Dialog prompt = openPrompt();
        EditText name = prompt.findViewById(R.id.name_et);
        TextView counter = prompt.findViewById(R.id.redText);

        // At 27 characters the counter stays white; at 28 it shows 28 in red.
        name.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZA");
        assertEquals(Color.WHITE, counter.getCurrentTextColor());
        name.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZAB");
        assertEquals("28", counter.getText().toString());
        assertEquals(Color.RED, counter.getCurrentTextColor());
    }

    @Test
    public void okOnAnEmptyNameOnlyToasts() throws Exception {
        Dialog prompt = openPrompt();
        // An empty name only toasts; the store stays in RL_main.
        prompt.findViewById(R.id.create_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Your Text", ShadowToast.getTextOfLatestToast());
        assertTrue(Brandi.activity.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Buffiea);
    }

    @Test
    public void okWithANameOpensTheEditor() throws Exception {
        Dialog prompt = openPrompt();
        ((EditText) prompt.findViewById(R.id.name_et)).setText("ab cd");
        // A name opens the editor with each word as one entry of Banks.names.
        prompt.findViewById(R.id.create_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Brandi.activity.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Jessicaar);
        assertArrayEquals(new String[]{"AB", "CD"}, Banks.names);
        // For these two words the row height is half the display width; only this case is checked.
        assertEquals(Banks.displayWidth / 2, Banks.line);
    }
}
