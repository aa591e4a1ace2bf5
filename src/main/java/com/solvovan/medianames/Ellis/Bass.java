/*
 * Holds the ad unit and test device identifiers as constants, along with two static helpers that
 * send the user to the store. moreApps opens a URL taken from a string resource. ratingDialog
 * shows a SweetAlert prompt whose confirm button opens this app's own market listing. Both helpers
 * need a live Activity to start the view intent from.
 */
package com.solvovan.medianames.Ellis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvovan.medianames.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Ad unit ids and the store actions of the home menu.
 */
public class Bass {

    public static final String TestDeviceFB = "test-device-audience-network";
    public static final String TestDeviceID = "test-device-admob";
    public static final String AM_BANNER_ON_HOME = "admob-banner-home";
    public static final String AM_REWARDED = "admob-rewarded-video";
    public static final String BG_Native_KEY = "audience-network-native";

    /** Opens the publisher's page in the store. */
    public static void moreApps(Activity activity) {
        // The target is a string resource, so it can change without code edits; ACTION_VIEW lets
        // the system choose the app that handles its scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    /** Asks the user to rate the app; the confirm button opens its store page. */
    public static void ratingDialog(final Activity activity) {
        // Only a confirm listener is set, so the Later button is left to the dialog's own default
        // handling.
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Rate Us")
                .setContentText("Do you like this app? Please rate it.")
                .setConfirmText("Rate Now")
                .setCancelText("Later")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog is closed before the store opens, so it is not left showing
                        // over this activity.
                        sDialog.cancel();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                                "market://details?id=" + activity.getPackageName())));
                    }
                })
                .show();
    }
}
