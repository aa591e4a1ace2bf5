/*
 * Shows downloaded font previews from .NameArt/fontBmp/prev/prev in a list and, on a tap, switches
 * the background picker to that font. The tap stores the font folder and its two-character numeric
 * suffix in Banks, fillArray lists prev/<folder> into the static BackgroundName, and setAdapter
 * puts a horizontal Billie adapter on Jessicaar.backgroundRecycler. After 500 ms the progress
 * dialog is scheduled to close and Jessicaar.getBitmap runs. The context and background list are
 * static, so the static calls use the context of the most recently constructed adapter.
 */
package com.solvovan.medianames.Tyra;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovan.medianames.Amandla.Jessicaar;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;

import java.io.File;
import java.util.ArrayList;

public class Daphne extends RecyclerView.Adapter<Daphne.MyViewHolder> {

    ArrayList<String> fontName;
    /**
     * Static so fillArray and setAdapter can use it; each constructor call replaces it.
     */
    static Context mContext;
    public static ArrayList<String> backgroundName;
    /**
     * Background file names of the chosen font, rebuilt by every fillArray call and handed to the
     * Billie adapter.
     */
    public static ArrayList<String> BackgroundName;
    /**
     * Tag of the tapped preview without .jpg, which is the font folder name.
     */
    String folder;

    private ProgressDialog progress;

    public Daphne(ArrayList<String> fontName, Context context) {
        this.fontName = fontName;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_image, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * If the folder is missing, listFiles returns null and the loop throws; the list then stays
     * empty, and setAdapter in finally still installs an adapter with no items.
     */
    public static void fillArray() {
        try {
            BackgroundName = new ArrayList<>();
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File backgroundDir = new File(sdCardRoot, ".NameArt/fontBmp/prev/"+Banks.folderName);
            for (File f : backgroundDir.listFiles()) {
                BackgroundName.add(f.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setAdapter();
        }
    }

    public static void setAdapter() {
        // One row, scrolled horizontally.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        Jessicaar.backgroundRecycler.setLayoutManager(manager);
        Billie adapter = new Billie(mContext, BackgroundName);
        Jessicaar.backgroundRecycler.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Each name is a file name inside prev/prev, decoded from storage on every bind.
            holder.imageView.setImageBitmap(createBitMap("/.NameArt/fontBmp/prev/prev/"+fontName.get(position)));

            holder.imageView.setTag(fontName.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showProgress();
                        folder = "" + view.getTag();
                        folder = folder.replace(".jpg", "");
                        // The last two characters of the folder name become Banks.per; for
                        // Royal_01 that is "01", parsed as 1.
                        String par = folder.substring(folder.length() - 2, folder.length());
                        try
                        {
                            Banks.per = Integer.parseInt(par);
                        }catch (Exception e){
                            // If the two characters don't parse, every '0' is removed and parsing
                            // is tried again; a second failure goes to the outer catch.
                            Banks.per = Integer.parseInt(par.replace("0",""));
                        }
                        // Banks.folderName must be set before fillArray, which reads it to pick
                        // the background folder.
                        Banks.folderName = folder;
                        fillArray();
                        Handler handler = new Handler();
                        // After 500 ms the dialog is scheduled to close and Jessicaar.getBitmap
                        // starts; with dismissProgress's own 1000 ms delay, the dialog closes
                        // about 1.5 s after the tap.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                new Jessicaar.getBitmap().execute();
                            }
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgress() {
        try {

            // Any exception from dismiss, for example while progress is still null, is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {

                    }

                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showProgress() {
        // A new dialog is built on each call, so dismissProgress only reaches the one shown last.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    public int getItemCount() {
        return fontName.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


    /**
     * The path is relative to the external storage root; BitmapFactory returns null when the file
     * can't be decoded, which leaves the image empty.
     */
    public Bitmap createBitMap(String path) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
