package com.solvovan.medianames.Amandla;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Daphne;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The name-art editor: Banks.names drawn with the letters of the font Banks.folderName, over a
 * background, with a row of the downloaded fonts and a row of the current font's backgrounds.
 */
public class Jessicaar extends Fragment {

    public static RecyclerView backgroundRecycler;
    public static ImageView artImage;
    public static ImageView backgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor, container, false);
        artImage = view.findViewById(R.id.artImage);
        backgroundImage = view.findViewById(R.id.backgroundImage);
        backgroundRecycler = view.findViewById(R.id.backgroundRecycler);
        RecyclerView fontRecycler = view.findViewById(R.id.fontRecycler);

        // The thumbnails of the downloaded fonts, named <font>.jpg.
        ArrayList<String> fonts = new ArrayList<>();
        String[] thumbnails = new File(Environment.getExternalStorageDirectory(), ".NameArt/fontBmp/prev/prev").list();
        if (thumbnails != null) {
            Arrays.sort(thumbnails);
            fonts.addAll(Arrays.asList(thumbnails));
        }
        fontRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        fontRecycler.setAdapter(new Daphne(fonts, getActivity()));

        Daphne.fillArray();
        new getBitmap().execute();
        return view;
    }

    /**
     * Draws Banks.names, one word a row of height Banks.line, on a canvas Banks.displayWidth wide.
     * Each letter is the font's image for it scaled to the row, overlapping the one before by
     * Banks.per percent of its width; a letter with no image is skipped.
     */
    public static class getBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NameArt/fontBmp/" + Banks.folderName + "/";
            Bitmap art = Bitmap.createBitmap(Banks.displayWidth, Banks.line * Banks.names.length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(art);
            for (int row = 0; row < Banks.names.length; row++) {
                int x = 0;
                for (char letter : Banks.names[row].toCharArray()) {
                    Bitmap image = BitmapFactory.decodeFile(folder + letter + ".png");
                    if (image == null) {
                        continue;
                    }
                    int width = image.getWidth() * Banks.line / image.getHeight();
                    canvas.drawBitmap(image, null, new Rect(x, row * Banks.line, x + width, (row + 1) * Banks.line), null);
                    x += width * (100 - Banks.per) / 100;
                }
            }
            return art;
        }

        @Override
        protected void onPostExecute(Bitmap art) {
            artImage.setImageBitmap(art);
        }
    }
}
