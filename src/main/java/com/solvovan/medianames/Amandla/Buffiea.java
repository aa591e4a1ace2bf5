/*
 * Lists font names read from a local database, loads a preview image for each from a remote base
 * URL, and lets the user download a font as a zip through the system DownloadManager. Downloads
 * run one at a time: taps add adapter positions to a queue, and a broadcast receiver registered
 * for each download unpacks the zip under external storage, moves the preview images into a "prev"
 * tree, then starts the next queued position or clears the busy flag. Once a font's folder exists
 * locally, its create button opens a name prompt that writes the entered text and layout values
 * into static fields of Banks and swaps in another fragment.
 */
package com.solvovan.medianames.Amandla;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.Ellis.Bass;
import com.solvovan.medianames.Ellis.Ross;
import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Esther;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Buffiea extends Fragment {


    public static Activity activity;
    Context mContext;
    /**
     * Counter that FillArrayLists compares with 1 to decide between leaving this screen and
     * showing the font list.
     */
    byte b1 = 0;
    RecyclerView storeRecycler;
    StoreAdapter adapter;
    ArrayList<String> jsonData;
    Esther dataBaseAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container,
                false);

        // Any exception during setup is only printed, and the inflated view is still returned,
        // possibly without the list or the banner.
        try {
            mContext = getActivity();
            bindView(view);
            // Needs mContext and storeRecycler set just above, because setAdapter uses both.
            FillArrayLists();
            // The SDK is initialized before AppEventsLogger.activateApp so the logger has an
            // initialized SDK to report through.
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Bass.TestDeviceFB);

            Ross.loadADAudiounce();

            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);
            // The banner view is built in code and is only placed in the container once an ad has
            // loaded, so the container keeps its layout content until then.
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Bass.AM_BANNER_ON_HOME);


            AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(Bass.TestDeviceID)
                    .build();

            adView.loadAd(adRequest);

            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        // Clearing the container first stops repeated onAdLoaded calls from adding
                        // the same view twice, which would throw because it already has a parent.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Copies every row returned by Esther.getAllData into jsonData; each entry is then used as a
     * font name in file paths and URLs.
     */
    private void FillArrayLists() {
        jsonData = new ArrayList<>();
        dataBaseAdapter = new Esther(mContext);
        jsonData.addAll(dataBaseAdapter.getAllData());
        for (int x = 0; x < jsonData.size(); x++) {
            if (jsonData.isEmpty()) {
                b1++;
            }
        }
        // At 1, shows a toast and replaces the RL_main container with Barbaraliya through
        // Brandi.activity, returning before any adapter is attached.
        if (b1 == 1) {
            Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
            Brandi.activity.getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new Barbaraliya()).commit();
            return;
        }else{
            setAdapter();
        }
    }

    private void bindView(View view) {
        storeRecycler = view.findViewById(R.id.storeRecycler);
    }

    public void setAdapter() {
        // A span count of 1 in the vertical direction makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        storeRecycler.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to jsonData itself, not a copy.
        adapter = new StoreAdapter(mContext, jsonData);
        storeRecycler.setAdapter(adapter);
    }
    /**
     * Adapter that downloads fonts one at a time; further taps wait in queue and are started
     * from the completion receiver.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {
        ArrayList<String> fonts = new ArrayList<>();
        Context mContext;
        DownloadManager downloadManager;
        /**
         * Id returned by enqueue for the download in progress; the receiver queries
         * DownloadManager with it to read the status.
         */
        long downloadvalue;
        /**
         * Progress dialog of the download in progress; each Download call replaces it with a new
         * one.
         */
        ProgressDialog dialog;
        Baxter appPrefs;
        /**
         * Last enqueued request; the receiver changes its description after the download has
         * finished.
         */
        DownloadManager.Request request;
        /**
         * Adapter positions waiting to download; the head is the one in progress, and the click
         * handler never adds a duplicate.
         */
        ArrayList<Integer> queue;
        /**
         * True while a download is running, so further taps only queue their position.
         */
        boolean currentDownloadingFlag = false;
        public StoreAdapter(Context mContext, ArrayList<String> fonts) {
            this.mContext = mContext;
            this.fonts = fonts;
            appPrefs = new Baxter(mContext);
            queue = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_preview_adapter, parent, false);
            return new MyViewHolder(v);
        }
        /**
         * Font name of the last tapped create button, read back to fill Banks.per and
         * Banks.folderName.
         */
        String folder;
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {

                    // Starts each row with the download button shown, then switches to the create
                    // button only if the font's folder already exists under fontBmp.
                    holder.btnCreate.setVisibility(View.GONE);

                    holder.btnSelect.setVisibility(View.VISIBLE);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NameArt/fontBmp/" + fonts.get(position));
                    if (file.exists()) {
                        holder.btnSelect.setVisibility(View.GONE);
                        holder.btnCreate.setVisibility(View.VISIBLE);
                        // The preview comes from the remote base URL in both branches, e.g. base +
                        // "Fonts/Bold_01/preview.jpg" for a font named "Bold_01".
                        Picasso.with(mContext).load(appPrefs.getDownloadURL()+"Fonts/" + fonts.get(position) + "/preview.jpg").into(holder.fontImage);
                    }else{
                        Picasso.with(mContext).load(appPrefs.getDownloadURL()+"Fonts/" + fonts.get(position) + "/preview.jpg").into(holder.fontImage);
                    }
                    holder.fontName.setText(fonts.get(position));
                    // The position is kept as a string tag, and the click handler parses it back,
                    // so the listener reads the row's current tag instead of a captured value.
                    holder.btnSelect.setTag("" + position);
                    holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int pos = Integer.parseInt(view.getTag().toString());

                                if (!queue.contains(pos)) {
                                    queue.add(pos);
                                }

                                // When a download is already running, the position just waits in
                                // the queue until the receiver starts it.
                                if (!currentDownloadingFlag) {
                                    currentDownloadingFlag = true;
                                    Download(pos);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.btnCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                folder = fonts.get(position);
                                // The last two characters of the name are parsed as a number, e.g.
                                // "Bold_12" gives 12. If that fails, they are parsed again with
                                // every '0' removed; if that also fails, the outer catch prints
                                // the error and no prompt opens.
                                String par = folder.substring(folder.length() - 2, folder.length());
                                try {
                                    Banks.per = Integer.parseInt(par);
                                } catch (Exception e) {
                                    Banks.per = Integer.parseInt(par.replace("0", ""));
                                }
                                Banks.folderName = folder;

                                dialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            } catch (Exception e) {
                Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
                Brandi.activity.getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new Barbaraliya()).commit();
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView fontImage;
            TextView fontName;
            Button btnSelect, btnCreate;

            public MyViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                fontImage = itemView.findViewById(R.id.fontImage);
                fontName = itemView.findViewById(R.id.fontName);
                btnSelect = itemView.findViewById(R.id.btnSelect);
                btnCreate = itemView.findViewById(R.id.btnCreate);
            }
        }

        /**
         * Starts one download for the font at position: shows a progress dialog that a touch
         * outside cannot close, ensures the .NameArt folder exists, enqueues the zip and registers
         * the completion receiver.
         */
        private void Download(int position) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("Downloading..");
            dialog.setTitle("Please Wait");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            File direct = new File(path + "/.NameArt/");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            downloadManager = (DownloadManager) Brandi.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Name and zip name are kept in fields because the receiver has no position of its own
            // to rebuild them from.
            ZipName = fonts.get(position) + ".zip";
            FileName = fonts.get(position);
            // The zip name is the lower-cased font name without its last three characters, e.g.
            // "Bold_01" becomes ".../Fonts/Bold_01/bold.zip".
            Uri uri = Uri.parse(appPrefs.getDownloadURL()+"Fonts/" + fonts.get(position) + "/" + fonts.get(position).toLowerCase().substring(0, fonts.get(position).length() - 3) + ".zip");
            Log.e("LOG", "" + uri);
            request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Fonts Downloading")
                    .setDescription("Something useful. Please Wait.")
                    .setDestinationInExternalPublicDir("/.NameArt/", fonts.get(position) + ".zip");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered again on every Download call; each path that stops or continues the queue
            // unregisters it so one completion is not handled twice.
            Brandi.activity.registerReceiver(downloadReceiver, filter);
        }


        String ZipName = "";
        String FileName = "";
        String path = Environment.getExternalStorageDirectory().toString();
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Download replaces dialog when it starts a queued font, so this one is kept to
                // dismiss.
                ProgressDialog finishedDialog = dialog;
                // Looks up the status of this adapter's download by its id; if the cursor has no
                // row, nothing is unpacked and only the cursor is closed and the dialog dismissed.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            request.setDescription("Please Wait ...");
                            File file = new File(path + "/.NameArt/" + ZipName);
                            // IOException from unzip, including a directory that cannot be
                            // created, jumps to the catch below and drops the whole queue.
                            unzip(file, path + "/.NameArt/fontBmp/");
                            Toast.makeText(mContext,"Fonts is save in librery",Toast.LENGTH_LONG).show();

                            // The zip's folder carries the font name without its last three
                            // characters, e.g. "Bold", and is renamed to the full "Bold_01" so
                            // that the existence check in onBindViewHolder finds it.
                            File PrevfileName = new File(path + "/.NameArt/fontBmp/" + FileName.substring(0, FileName.length() - 3));
                            File NewfileName = new File(path + "/.NameArt/fontBmp/" + FileName);
                            PrevfileName.renameTo(NewfileName);

                            File prePrev = new File(path + "/.NameArt/fontBmp/" + FileName + "/preview.jpg");
                            // The preview image moves out of the font folder to
                            // fontBmp/prev/prev/<font>.jpg; the parent folders are created first
                            // because renameTo does not create them.
                            File newPrev = new File(path + "/.NameArt/fontBmp/" + "prev/prev/" + FileName + ".jpg");
                            newPrev.getParentFile().mkdirs();
                            prePrev.renameTo(newPrev);

                            // Moves images 1.jpg to 4.jpg into fontBmp/prev/<font>/, creating that
                            // folder on the first pass before any rename.
                            for (int i = 1; i < 5; i++) {
                                File preback = new File(path + "/.NameArt/fontBmp/" + FileName + "/" + i + ".jpg");
                                if (i == 1) {
                                    File back = new File(path + "/.NameArt/fontBmp/" + "prev/" + FileName + "/");
                                    if (!back.exists()) {
                                        back.mkdirs();
                                    }
                                }
                                File newback = new File(path + "/.NameArt/fontBmp/" + "prev/" + FileName + "/" + i + ".jpg");
                                preback.renameTo(newback);
                            }

                            // The zip is deleted after unpacking; a failed delete only changes the
                            // request description.
                            boolean deleted = file.delete();

                            if (!deleted) {
                                request.setDescription("Download Complete");
                            }

                            try {
                                try {
                                    // Removes the head entry, the font that just finished, so the
                                    // next queued position becomes the head.
                                    queue.remove(0);
                                    if (queue.size() != 0) {
                                        Log.e("Receiver ", " : Continue" + queue.get(0));
                                        // Download registers the receiver again, so it is
                                        // unregistered first to handle each completion once.
                                        Brandi.activity.unregisterReceiver(downloadReceiver);
                                        Download(queue.get(0));
                                    } else {
                                        currentDownloadingFlag = false;
                                        // With nothing queued the adapter becomes idle and its
                                        // rows are redrawn to show the new create button.
                                        notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                // Refreshes through the fragment's adapter field, which setAdapter
                                // set to this adapter.
                                adapter.notifyDataSetChanged();
                                if (queue.size() == 0) {
                                    // The last download of the queue unregisters here, since no
                                    // further Download call follows.
                                    Brandi.activity.unregisterReceiver(downloadReceiver);
                                } else {
                                    Log.e("Receiver ", " : Continue");
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Brandi.activity.unregisterReceiver(downloadReceiver);
                            // The queue is dropped, so a later tap starts a download again.
                            queue.clear();
                            currentDownloadingFlag = false;
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        request.setDescription("Download failed");
                        Brandi.activity.unregisterReceiver(downloadReceiver);
                        queue.clear();
                        currentDownloadingFlag = false;
                    }
                }
                c.close();
                // Runs for every status, including pending or running ones, so this download's
                // dialog never stays open after a broadcast.
                finishedDialog.dismiss();
            }
        };

        /**
         * Shows a prompt that the back key cannot dismiss, filters the typed name as it changes,
         * and on OK stores it in Banks and opens Jessicaar.
         */
        public void dialog() {
            final Dialog promptDialog = new Dialog(getActivity());
            promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promptDialog.setContentView(R.layout.promptlayout);
            final EditText name_et = promptDialog.findViewById(R.id.name_et);
            final TextView redText = promptDialog.findViewById(R.id.redText);
            TextView txtCancel=promptDialog.findViewById(R.id.cancel_btn);
            TextView txtOk=promptDialog.findViewById(R.id.create_btn);
            // matches() needs the whole upper-cased text to fit one alternative, such as letters
            // and whitespace only; an empty string never matches, because each class needs at
            // least one character.
            final Pattern pattern = Pattern.compile("^[a-zA-Z\\s]+|[\\\\b]+$");


            name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // The upper-cased text is stored on every change, and its length is shown,
                        // in red from 28 characters on.
                        Banks.name = name_et.getText().toString().toUpperCase();
                        redText.setText(""+Banks.name.length());
                        if(Banks.name.length()>=28){
                            redText.setTextColor(Color.RED);
                        }else{
                            redText.setTextColor(Color.WHITE);
                        }
                        Matcher m = pattern.matcher(Banks.name);
                        boolean atoz = m.matches();
                        if (!atoz) {
                            Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                            // The last character is taken to be the one that broke the pattern and
                            // is dropped, e.g. "AB1" becomes "AB". setText runs this watcher again
                            // and also puts the upper-cased text back into the field. Emptying the
                            // field makes substring throw, which the empty catch swallows.
                            Banks.name = Banks.name.substring(0, Banks.name.length() - 1);
                            name_et.setText(Banks.name);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Splits on single spaces and keeps only the first three pieces, e.g. "A B
                        // C D" becomes "A B C"; double spaces make empty pieces that also count.
                        Banks.names = Banks.name.split(" ");
                        if (Banks.names.length > 3) {
                            Toast.makeText(mContext, "you entered maximum words", Toast.LENGTH_LONG).show();
                            Banks.name = Banks.names[0] + " " + Banks.names[1] + " " + Banks.names[2];
                            name_et.setText(Banks.name);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt closes before the empty check, so empty input only shows a toast
                    // and the user must tap the create button again.
                    promptDialog.dismiss();
                    if (name_et.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new Jessicaar()).addToBackStack(null).commit();
                            Banks.names = Banks.name.split(" ");
                            for (int i = 0; i < Banks.names.length; i++) {
                                Banks.names[i] = Banks.names[i].trim();
                            }
                            // Integer division of the display width by the word count, e.g. 1080 /
                            // 3 gives 360.
                            Banks.line = Banks.displayWidth / Banks.names.length;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                }
            });
            // Combined with the cancel button, this leaves the two buttons as the only way to
            // close the prompt.
            promptDialog.setCancelable(false);
            promptDialog.show();
        }
    }
    /*
     * Unzips the given zip file into the target directory, creating
     * directories as needed.
     */
    public static void unzip(File zipFile, String targetDirectory)
            throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
                new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator keeps the prefix check from accepting a sibling folder whose
            // name starts with the target's name.
            String targetPath = new File(targetDirectory).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null)
            {
                File file = new File(targetDirectory, ze.getName());
                // skip entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // Directory entries use their own path, while file entries need their parent
                // folder to exist before writing.
                File dir = ze.isDirectory() ? file : file.getParentFile();

                // If a folder cannot be created, the whole unzip stops with FileNotFoundException,
                // and files already written remain.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException(
                            "Failed to ensure directory: "
                                    + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;

                // Existing files with the same name are overwritten.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each output file gets only its own entry's bytes.
                    while ((count = zis.read(buffer)) != -1) {
                        // writing the file by 8K bytes from buffer
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }

            }
        } finally {
            // Closing the zip stream also closes the buffered and file streams beneath it.
            zis.close();
        }
    }

    /*
     * Checks whether the given file exists under the external storage directory.
     */
    public static boolean isFileFound(String CardName, String path, String FileName) {
        // path is joined directly to the storage root, so it should begin with "/", e.g.
        // "/.NameArt/fontBmp" with "Bold_01".
        String sdPath = Environment.getExternalStorageDirectory().toString();
        File sdFile = new File(sdPath + path + "/" + FileName);
        return sdFile.exists();

    }

}
