/*
 * Binds each background file name to an image cell, decoding the file from the current font's
 * preview folder as the cell is bound, and on a tap decodes it again into the editor's shared
 * background view. The folder is taken from Banks when the adapter is built, so the names list
 * given to it must belong to that same font.
 */
package com.solvovan.medianames.Tyra;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovan.medianames.Amandla.Jessicaar;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.R;

import java.util.ArrayList;

/**
 * Shows the backgrounds of the current font; a tap puts that image behind the drawn name.
 */
public class Billie extends RecyclerView.Adapter<Billie.MyViewHolder> {

    Context mContext;
    ArrayList<String> backgrounds;
    String folder;

    public Billie(Context context, ArrayList<String> backgrounds) {
        this.mContext = context;
        this.backgrounds = backgrounds;
        // Banks.folderName is read once here; a later font change does not redirect this adapter,
        // so a new Billie is needed for another font's backgrounds.
        this.folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NameArt/fontBmp/prev/" + Banks.folderName + "/";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Entries are bare file names such as "1.jpg", joined to the folder to give the full path.
        final String background = folder + backgrounds.get(position);
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves
        // the cell blank.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(background));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes through the static ImageView that Jessicaar.onCreateView sets, so the
                // editor's view must have been created first.
                Jessicaar.backgroundImage.setImageBitmap(BitmapFactory.decodeFile(background));
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
