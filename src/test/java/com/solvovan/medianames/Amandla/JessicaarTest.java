/*
 * Robolectric tests of the editor: row layout and letter overlap, skipping a letter with no image,
 * switching fonts from the font row, and choosing a background. Each test downloads both fonts
 * through the store prompt, deletes one Block010 letter image, submits a name and waits for the
 * background drawing task to set artImage. Pixel checks sample a point inside a letter's drawn
 * rectangle and compare it with the centre pixel of that letter's own image.
 */
package com.solvovan.medianames.Amandla;

import static com.solvovan.medianames.TestFonts.completeDownload;
import static com.solvovan.medianames.TestFonts.idleUntil;
import static com.solvovan.medianames.TestFonts.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Daphne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JessicaarTest {

    private final File fontBmp = new File(Environment.getExternalStorageDirectory(), ".NameArt/fontBmp");

    /** Downloads both fonts through the store, then draws the name with Block010. */
    private Bitmap openEditor(String name, String missingLetter) throws Exception {
        Dialog prompt = BuffieaTest.openPrompt();
        row(R.id.storeRecycler, 1, R.id.btnSelect).performClick();
        completeDownload("Bubble020");
        // A deleted letter makes decodeFile return null so the drawing loop skips it; "Z" removes
        // a letter the names never use.
        new File(fontBmp, "Block010/" + missingLetter + ".png").delete();
        ((EditText) prompt.findViewById(R.id.name_et)).setText(name);
        prompt.findViewById(R.id.create_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The art is drawn off the main thread, so the test polls until onPostExecute has set it.
        idleUntil(() -> Jessicaar.artImage.getDrawable() != null);
        return art();
    }

    private static Bitmap art() {
        return ((BitmapDrawable) Jessicaar.artImage.getDrawable()).getBitmap();
    }

    private int letterColour(String font, char letter) {
        Bitmap image = BitmapFactory.decodeFile(new File(fontBmp, font + "/" + letter + ".png").getPath());
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void twoWordsDrawTwoRowsOfTheFontsOverlappingLetters() throws Exception {
        Bitmap art = openEditor("ab cd", "Z");
        int line = Banks.line;
        // Assumes 40 by 60 pixel letter images scaled to the row height; with a line of 300 each
        // letter is 200 wide and B starts at 180.
        int letterWidth = 40 * line / 60;
        assertEquals(Banks.displayWidth, art.getWidth());
        assertEquals(2 * line, art.getHeight());
        // B starts 10 % of A's width before A ends.
        int bStart = letterWidth * 90 / 100;
        // B is drawn over A, so 2 pixels before bStart show A and 2 pixels after show B.
        assertEquals(letterColour("Block010", 'A'), art.getPixel(bStart - 2, line / 2));
        assertEquals(letterColour("Block010", 'B'), art.getPixel(bStart + 2, line / 2));
        // C starts the second row at x 0, so its middle lies between line and 2 * line.
        assertEquals(letterColour("Block010", 'C'), art.getPixel(letterWidth / 2, line + line / 2));
    }

    @Test
    public void aLetterWithoutAnImageIsSkipped() throws Exception {
        Bitmap art = openEditor("aba", "B");
        int letterWidth = 40 * Banks.line / 60;
        // With B missing, x is not advanced for it, so the second A lands where B would have begun
        // and covers that spot.
        assertEquals(letterColour("Block010", 'A'), art.getPixel(letterWidth * 90 / 100 + 2, Banks.line / 2));
    }

    @Test
    public void aTapOnAnotherFontRedrawsWithItAndRefillsTheBackgrounds() throws Exception {
        Bitmap before = openEditor("ab", "Z");
        ImageView bubble = (ImageView) row(R.id.fontRecycler, 1, R.id.imageView);
        bubble.performClick();
        // The redraw after a font tap is delayed, so time is advanced 600 ms and then the test
        // polls until a new bitmap replaces the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> art() != before);

        assertEquals("Bubble020", Banks.folderName);
        assertEquals(20, Banks.per);
        assertEquals(4, Jessicaar.backgroundRecycler.getAdapter().getItemCount());
        // The new font's four backgrounds fill both the adapter and Daphne's name list.
        assertEquals(4, Daphne.BackgroundName.size());
        int letterWidth = 40 * Banks.line / 60;
        // A quarter of a letter width lies inside the first letter whatever the overlap percent.
        assertEquals(letterColour("Bubble020", 'A'), art().getPixel(letterWidth / 4, Banks.line / 2));
    }

    @Test
    public void aTapOnABackgroundPutsItBehindTheName() throws Exception {
        openEditor("ab", "Z");
        // The first background cell is tapped and compared at one pixel with the same file decoded
        // directly.
        row(R.id.backgroundRecycler, 0, R.id.imageView).performClick();
        Bitmap chosen = BitmapFactory.decodeFile(new File(fontBmp, "prev/Block010/" + Daphne.BackgroundName.get(0)).getPath());
        Bitmap shown = ((BitmapDrawable) Jessicaar.backgroundImage.getDrawable()).getBitmap();
        assertEquals(chosen.getPixel(10, 10), shown.getPixel(10, 10));
    }
}
