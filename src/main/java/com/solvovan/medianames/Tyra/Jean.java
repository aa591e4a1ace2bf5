/*
 * Shows each entry of the app list as an icon that Picasso fetches from the download base URL kept
 * in Baxter's preferences plus the app's relative icon path, and on a tap sends a view intent for
 * that app's store page by package name. The adapter keeps the caller's list and context; the
 * context both loads the images and starts the store activity.
 */
package com.solvovan.medianames.Tyra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the publisher's apps by their icons; a tap opens that app's store page.
 */
public class Jean extends RecyclerView.Adapter<Jean.MyViewHolder> {

    ArrayList<Mercedes> apps;
    Context mContext;
    Baxter appPrefs;

    public Jean(ArrayList<Mercedes> apps, Context context) {
        this.apps = apps;
        this.mContext = context;
        this.appPrefs = new Baxter(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Mercedes app = apps.get(position);
        // The URL is getDownloadURL() and app.icon joined as they are, with no separator inserted
        // between them.
        Picasso.with(mContext).load(appPrefs.getDownloadURL() + app.icon).into(holder.appIcon);
        // The cell shows only the icon, so the app name goes into the content description.
        holder.appIcon.setContentDescription(app.name);
        holder.appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                        "market://details?id=" + app.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed in, not a copy, so it follows later changes to that
        // list.
        return apps.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView appIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
        }
    }
}
