/*
 * Lists downloadable fonts as cards with a remote preview image and a select button, and downloads
 * each tapped font as a zip through the system DownloadManager. Taps add positions to queue, and
 * only a tap made while no download runs calls Download, which enqueues the request and registers
 * downloadReceiver. On a successful completion the receiver checks and unzips the archive into
 * .NameArt/fontBmp, moves the preview and numbered images under fontBmp/prev, deletes the zip and
 * starts the next queued position; a failure clears the queue. ZipName, FileName, downloadvalue,
 * request and dialog are shared between Download and the receiver, so they describe the download
 * most recently started.
 */
package com.solvovan.medianames.Tyra;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovan.medianames.Amandla.Barbaraliya;
import com.solvovan.medianames.Amandla.Buffiea;
import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Beverly extends RecyclerView.Adapter<Beverly.MyViewHolder> {

    Context mContext;
    ArrayList<String> fonts = new ArrayList<>();
    Baxter appPrefs;
    /**
     * Adapter positions waiting to download, without duplicates; index 0 is the download in
     * progress and is removed when its completion is handled.
     */
    ArrayList<Integer> queue;
    ProgressDialog dialog;
    DownloadManager downloadManager;
    /**
     * Set by the tap that starts a download and cleared when the queue empties or a download
     * fails; while it is true, taps only add to queue.
     */
    boolean currentDownloadingFlag = false;
    /**
     * Id returned by enqueue for the latest request; the receiver queries this id, not the one
     * carried in the broadcast.
     */
    long downloadvalue;
    /**
     * Zip file name and font folder name of the current download, set in Download and read by the
     * receiver after completion.
     */
    String ZipName = "";
    String FileName = "";
    /**
     * External storage root captured when the adapter is built; the download, unzip and move paths
     * start here.
     */
    String path = Environment.getExternalStorageDirectory().toString();

    public Beverly(Context context, ArrayList<String> fonts) {

        this.mContext = context;
        // The given list itself is kept, so getItemCount's removals also change the caller's list.
        this.fonts = fonts;
        this.appPrefs = new Baxter(mContext);
        this.queue = new ArrayList<>();

    }

    @Override
    public Beverly.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_preview_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // The preview is loaded from the server under Fonts/<name>/preview.jpg, using the base
            // URL from Baxter.
            Picasso.with(mContext).load(appPrefs.getDownloadURL() + "Fonts/" + fonts.get(position) + "/preview.jpg").into(holder.fontImage);
            holder.fontName.setText(fonts.get(position));
            // The position is saved as text on the button, so one listener works for whichever row
            // the button is bound to.
            holder.btnSelect.setTag("" + position);
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag holds the position as text; queue keeps the tapped positions without
                    // duplicates.
                    int pos = Integer.parseInt(view.getTag().toString());
                    if (!queue.contains(pos)) {
                        queue.add(pos);
                    }

                    // Only a tap with no download running starts one; later taps wait in queue for
                    // the receiver.
                    if (!currentDownloadingFlag) {
                        currentDownloadingFlag = true;
                        Download(pos);
                    }

                }
            });
        } catch (Exception e) {
            // Reached when binding throws, for example when fonts.get gets a position beyond the
            // list; the screen then switches to Barbaraliya in RL_main.
            Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
            Brandi.activity.getSupportFragmentManager().beginTransaction().replace(R.id.RL_main,new Barbaraliya()).commit();
        }
    }

    @Override
    public int getItemCount() {
        // Removes every font whose folder already exists under fontBmp, so this call changes the
        // list itself; not while downloads are queued, as queue holds positions in this list.
        for(int pos=0;pos<fonts.size();pos++){
            // A font counts as installed when fontBmp holds a folder with its exact name, which
            // the receiver creates by renaming the unzipped folder.
            File file =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.NameArt/fontBmp/"+fonts.get(pos));
            if(file.exists() && queue.isEmpty()){
                fonts.remove(pos);
                // Stepping back keeps the element that slid into pos from being skipped; for
                // example, after removing index 2 of five, the new index 2 is checked next.
                pos--;
            }

        }

        return fonts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView fontImage;
        TextView fontName;
        Button btnSelect;

        public MyViewHolder(View itemView) {

            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            fontImage = itemView.findViewById(R.id.fontImage);
            fontName = itemView.findViewById(R.id.fontName);
            btnSelect = itemView.findViewById(R.id.btnSelect);

        }
    }


    /**
     * Starts one download: shows a progress dialog, creates .NameArt if needed, enqueues the zip
     * request and registers the completion receiver, which reads the fields set here.
     */
    private void Download(int position) {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Downloading..");
        dialog.setTitle("Please Wait");
        dialog.show();
        File direct = new File(path + "/.NameArt/");


        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) Brandi.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ZipName = fonts.get(position) + ".zip";
        FileName = fonts.get(position);
        // The remote zip is named by the lowercase font name without its last three characters;
        // for example "Royal_01" has length 8, so substring(0, 5) of "royal_01" gives royal.zip
        // under Fonts/Royal_01/.
        Uri downloadUri = Uri.parse(appPrefs.getDownloadURL() + "Fonts/" + fonts.get(position) + "/" + fonts.get(position).toLowerCase().substring(0, fonts.get(position).length() - 3) + ".zip");
        request = new DownloadManager.Request(downloadUri);
        // The zip is saved as <name>.zip in /.NameArt/ of external storage, the same path the
        // receiver opens through ZipName.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Fonts Downloading").setDescription("Something useful. Please Wait.").setDestinationInExternalPublicDir("/.NameArt/", fonts.get(position) + ".zip");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned id is kept so the receiver can look up this download's status.
        downloadvalue = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on Brandi.activity rather than mContext, so every unregister call also goes
        // through Brandi.activity.
        Brandi.activity.registerReceiver(downloadReceiver, intentFilter);

    }

    DownloadManager.Request request;

    /**
     * Checks every entry before unzipping: each entry name is resolved against targetDir, and its
     * canonical path must equal the target or lie under it, otherwise an IOException names the
     * entry; "../x.jpg" resolves to .NameArt/x.jpg and is rejected. The zip is closed in either
     * case.
     */
    private static void checkZipEntries(File zip, String targetDir) throws IOException {
        String base = new File(targetDir).getCanonicalPath();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(targetDir, entry.getName()).getCanonicalPath();
                // Comparing with base plus the separator stops a sibling such as fontBmpX from
                // passing as a prefix match.
                if (!entryPath.equals(base) && !entryPath.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        } finally {
            zipFile.close();
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            // Download replaces dialog when it starts a queued font, so this one is kept to dismiss.
            ProgressDialog finishedDialog = dialog;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadvalue);

            Cursor c = downloadManager.query(query);
            // If the id has no row, the receiver only closes the cursor and dismisses the dialog.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                // checking download status
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    try {
                        request.setDescription("Please Wait ...");
                        File file = new File(path + "/.NameArt/" + ZipName);
                        // The check runs first, so an archive with an outside entry throws before
                        // anything is unzipped and goes to the IOException branch below.
                        checkZipEntries(file, path + "/.NameArt/fontBmp/");
                        Buffiea.unzip(file, path + "/.NameArt/fontBmp/");
                        Toast.makeText(mContext, "Fonts is save in librery", Toast.LENGTH_LONG).show();

                        // The folder expected from the archive is named like the font without its
                        // last three characters; renaming it to the full name, such as Royal to
                        // Royal_01, lets getItemCount see the font as installed.
                        File PrevfileName = new File(path + "/.NameArt/fontBmp/" + FileName.substring(0, FileName.length() - 3));
                        File NewfileName = new File(path + "/.NameArt/fontBmp/" + FileName);
                        PrevfileName.renameTo(NewfileName);


                        File prePrev = new File(path + "/.NameArt/fontBmp/"+FileName+"/preview.jpg");
                        // The preview becomes prev/prev/<name>.jpg, the thumbnail folder that
                        // Daphne decodes.
                        File newPrev = new File(path + "/.NameArt/fontBmp/prev/prev/"+FileName+".jpg");
                        newPrev.getParentFile().mkdirs();

                        prePrev.renameTo(newPrev);

                        // Images 1 through 4 move to prev/<name>/, the folder Daphne.fillArray
                        // lists as backgrounds once Banks.folderName names this font.
                        for(int i=1;i<5;i++){


                            File preback = new File(path + "/.NameArt/fontBmp/"+FileName+"/"+i+".jpg");

                            if(i==1){
                                // The target folder is created once, before the first move.
                                File back = new File(path + "/.NameArt/fontBmp/prev/"+FileName+"/");
                                if(!back.exists()){
                                    back.mkdirs();
                                }
                            }

                            File newback = new File(path + "/.NameArt/fontBmp/prev/"+FileName+"/"+i+".jpg");

                            preback.renameTo(newback);

                        }

                        // Deleting the zip leaves only the extracted files; a failed delete only
                        // changes the request description.
                        boolean deleted = file.delete();
                        if (!deleted) {
                            request.setDescription("Download Complete");
                        }

                            try {
                                // The head of the queue is the finished download; the next queued
                                // position downloads with the same receiver.
                                queue.remove(0);
                                if (queue.size() != 0) {
                                    Log.e("Receiver ", " : Continue" + queue.get(0));
                                    // Download registers the receiver again, so it is unregistered
                                    // first to handle each completion once.
                                    Brandi.activity.unregisterReceiver(downloadReceiver);
                                    Download(queue.get(0));
                                }else{
                                    // With nothing queued, taps may start downloads again, and the
                                    // list is rebuilt, dropping fonts that are now installed.
                                    currentDownloadingFlag = false;
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                // Unregisters only when the queue is empty; otherwise Download has
                                // already registered the receiver again.
                                if (queue.size() == 0) {
                                    Brandi.activity.unregisterReceiver(downloadReceiver);
                                } else {
                                    Log.e("Receiver ", " : Continue");
                                }
                            }



                    } catch (IOException e) {

                        // A failed zip check, open or unzip ends the whole queue, not just this
                        // font.
                        e.printStackTrace();
                        Brandi.activity.unregisterReceiver(downloadReceiver);
                        // The queue is dropped, so a later tap starts a download again.
                        queue.clear();
                        currentDownloadingFlag = false;
                        notifyDataSetChanged();

                    }

                } else if (status == DownloadManager.STATUS_FAILED) {

                    // A failed download also clears the queue and stops the receiver, so pending
                    // fonts need a new tap.
                    request.setDescription("Download failed");
                    Brandi.activity.unregisterReceiver(downloadReceiver);
                    queue.clear();
                    currentDownloadingFlag = false;
                    notifyDataSetChanged();

                }
            }

            c.close();
            // Dismisses the dialog of the download that just finished, also when its status was
            // neither success nor failure.
            finishedDialog.dismiss();
        }
    };
}
