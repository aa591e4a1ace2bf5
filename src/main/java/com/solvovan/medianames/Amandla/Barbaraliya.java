/*
 * Runs a home menu fragment: it inflates the layout, sizes and wires the menu icons and text
 * controls to one click handler, and starts several ad loads. onCreateView first checks stored
 * versions and may show an upgrade dialog. It then calls bindView, which schedules AppData to fill
 * a five-column grid from Mercedes.commonAllAppsArrayList five seconds later. onClick routes by
 * view id: some ids replace the fragment in R.id.RL_main with a back stack entry, and others
 * finish the host activity and start another one. The rewarded video ad sits in a static field,
 * and its callbacks blink the AD text once a video is loaded and request a new video after it is
 * closed or rewarded.
 */
package com.solvovan.medianames.Amandla;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solvovan.medianames.Barbaraa.Janett.Jenniferre;
import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.Berry.Toukie;
import com.solvovan.medianames.Chanel.Anita;
import com.solvovan.medianames.Ellis.Banks;
import com.solvovan.medianames.Ellis.Bass;
import com.solvovan.medianames.Ellis.Ross;
import com.solvovan.medianames.Janee.Nicki.Naima;
import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Jean;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Implementing both listener interfaces lets `this` serve as the click handler for every menu
 * control and as the rewarded video listener.
 */
public class Barbaraliya extends android.support.v4.app.Fragment implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Static, so it is shared by every instance of this fragment; each onCreateView replaces it
     * and points its listener at the newest fragment.
     */
    static RewardedVideoAd mRewardedVideoAd;
    public static NativeAd nativeAd;
    public static RelativeLayout RL_OptionMenu;
    /**
     * True means the option menu is treated as hidden, so the next imgMore tap shows it; being
     * static, the flag outlives a single fragment instance.
     */
    public static boolean imgMoreFlag = true;
    ImageView LL_MenuAd;
    LinearLayout Ll_Menu;
    Context mContext;
    ImageView start, name, name_fonts, atoz, store, privacy;
    TextView rateUs, MoreApp, ad;
    ImageView imgMore;
    RecyclerView AppAddRecyclerView;
    Baxter appPrefs;
    /**
     * Copied from Banks in onCreateView, but bindView reads Banks.displayWidth directly, so these
     * fields do not drive the icon sizing.
     */
    int displayWidth;
    LinearLayout.LayoutParams params;
    int displayHeight;
    ImageView img_square;
    NativeExpressAdView nativeAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mContext = getActivity();
        // An exception at any step skips all later steps in this block, but the inflated view is
        // still returned, possibly with controls unbound or ads not requested.
        try {
            //check new server update
            appPrefs = new Baxter(mContext);
            // An installed version older than the server's shows the dialog. Both of its buttons
            // finish the host activity.
            if (appPrefs.getCurrentVersion().compareTo(appPrefs.getbaseVersion()) < 0) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("New Version Available !")
                        .setContentText("Please Update for new Feacher !")
                        .setConfirmText("Upgrade Now")
                        .setCancelText("Exit")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.cancel();
                                // finish() only schedules the activity's teardown, so
                                // getActivity() below still returns it for building and starting
                                // the store intent.
                                getActivity().finish();
                                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                                        "market://details?id=" + getActivity().getPackageName()));
                                startActivity(intent);

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                getActivity().finish();
                            }
                        })
                        .show();
            }
            displayWidth = Banks.displayWidth;
            displayHeight = Banks.displayHeight;
            // initialize controls
            bindView(view);
            //initialize facebook sdk
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Bass.TestDeviceFB);
            //load audience network video

            Ross.loadADAudiounce();
            //load Admob Video
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            // The listener is attached before loadAd so the load result is delivered to this
            // fragment.
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(Bass.AM_REWARDED, new AdRequest.Builder().build());

            //load audience native
            nativeAd = new NativeAd(getActivity(), Bass.BG_Native_KEY);

            nativeAd.loadAd();
            //load Admob Banner
            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);

            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Bass.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Bass.TestDeviceID)
                    .build();
            adView.loadAd(adRequest);
            // onAdLoaded moves the banner into its container; removeAllViews first detaches adView
            // if an earlier load already added it, since adding a view that still has a parent
            // throws IllegalStateException.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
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

    private void bindView(View view) {

        start = view.findViewById(R.id.start);
        name = view.findViewById(R.id.name);
        name_fonts = view.findViewById(R.id.name_fonts);
        atoz = view.findViewById(R.id.atoz);
        store = view.findViewById(R.id.store);
        rateUs = view.findViewById(R.id.rateUs);
        privacy = view.findViewById(R.id.privacy);
        MoreApp = view.findViewById(R.id.MoreApp);
        ad = view.findViewById(R.id.AD);
        imgMore = view.findViewById(R.id.imgMore);
        RL_OptionMenu = view.findViewById(R.id.RL_OptionMenu);

        // menu icon size relative to screen width

        params = new LinearLayout.LayoutParams(((Banks.displayWidth * 10) / 100), ((Banks.displayWidth * 10) / 100));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        start.setLayoutParams(params);
        name_fonts.setLayoutParams(params);
        name.setLayoutParams(params);
        atoz.setLayoutParams(params);
        store.setLayoutParams(params);
        privacy.setLayoutParams(params);

        name.setOnClickListener(this);
        name_fonts.setOnClickListener(this);
        start.setOnClickListener(this);
        atoz.setOnClickListener(this);
        store.setOnClickListener(this);
        rateUs.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        privacy.setOnClickListener(this);
        MoreApp.setOnClickListener(this);
        ad.setOnClickListener(this);

        AppAddRecyclerView = view.findViewById(R.id.AppAddRecyclerView);
        // The Handler is bound to the thread running bindView, which is the UI thread in
        // onCreateView, and AppData runs there after a 5000 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppData();
            }
        }, 5000);
    }

    private void design() {


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, width * 40 / 100, 0, 0);
        Ll_Menu.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {

        // Only the privacy case uses this manager; the other fragment swaps go through the
        // activity's support fragment manager.
        FragmentManager fragmentManager = getFragmentManager();

        switch (view.getId()) {

            case R.id.start:

                // Replacing into RL_main with addToBackStack lets Back pop the new fragment and
                // restore this menu.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new Kalyn()).addToBackStack(null).commit();

                break;

            case R.id.MoreApp:
                Bass.moreApps(getActivity());
                break;
            case R.id.imgMore:
                // Flips between showing and hiding RL_OptionMenu and stores the new state in the
                // flag.
                if (!imgMoreFlag) {
                    RL_OptionMenu.setVisibility(View.GONE);
                    imgMoreFlag = true;
                } else {
                    RL_OptionMenu.setVisibility(View.VISIBLE);
                    imgMoreFlag = false;
                }
                break;
            case R.id.AD:
                // The AD button tries three things in order: it shows a loaded video first. If all
                // four Mercedes lists are empty, it falls back to moreApps. Otherwise it opens
                // Toukie with the extra "Exit Dialog" = "OnClick" and finishes this activity.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else if (Mercedes.allAppsArrayList.size() == 0 && Mercedes.withBannersArrayList.size() == 0 && Mercedes.commonAllAppsArrayList.size() == 0 && Mercedes.withoutBannersArrayList.size() == 0) {
                    Bass.moreApps(getActivity());
                } else {
                    Intent goAdd = new Intent(getActivity(), Toukie.class);
                    goAdd.putExtra("Exit Dialog", "OnClick");
                    startActivity(goAdd);

                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
                break;
            case R.id.name:
                // The host activity is finished, "TabMain" is stored through setFragment, and
                // Jenniferre is started; name_fonts does the same with Naima.
                getActivity().finish();
                appPrefs.setFragment("TabMain");
                Intent intent = new Intent(getActivity(), Jenniferre.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.store:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new Buffiea()).addToBackStack(null).commit();
                break;
            case R.id.name_fonts:
                getActivity().finish();
                appPrefs.setFragment("TabMain");
                Intent in = new Intent(getActivity(), Naima.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.atoz:
                // Unlike name and name_fonts, this path does not call setFragment before starting
                // Anita.
                getActivity().finish();
                Intent goName = new Intent(getActivity(), Anita.class);
                startActivity(goName);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.privacy:
                Tika nextFrag = new Tika();
                fragmentManager.beginTransaction().replace(R.id.RL_main, nextFrag).addToBackStack(null).commit();
                break;
            case R.id.rateUs:
                Bass.ratingDialog(getActivity());
                break;
        }
    }


    private void AppData() {

        // A fixed five-column grid: with 12 entries the apps fill three rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 5);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is set only when the list has entries, so an empty list leaves the grid with
        // no adapter and nothing shown.
        if (Mercedes.commonAllAppsArrayList.size() > 0) {

            Jean doubleAdapter = new Jean(Mercedes.commonAllAppsArrayList, getActivity());
            AppAddRecyclerView.setAdapter(doubleAdapter);

        }
    }

    private void bindView() {


    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Any exception from loading or starting the blink is printed rather than thrown out of
        // the ad callback.
        try {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_animation);
            ad.startAnimation(anim);
            Log.e("vid", "onRewardedVideoAdLoaded()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Opening the video stops the blink that signalled a ready video.
        ad.clearAnimation();
        Log.e("vid", "onRewardedVideoAdOpened()");
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requesting a fresh video after each close lets a later AD tap show one again without
        // waiting for onCreateView.
        mRewardedVideoAd.loadAd(Bass.AM_REWARDED, new AdRequest.Builder().build());

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // This also requests a new video, so a video that is watched through triggers a load here
        // and another in onRewardedVideoAdClosed.
        mRewardedVideoAd.loadAd(Bass.AM_REWARDED, new AdRequest.Builder().build());

        Log.e("vid", "onRewarded(RewardItem rewardItem)");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load is only logged, so isLoaded stays false and AD taps take the app list or
        // moreApps path until another load succeeds.
        Log.e("vid", "onRewardedVideoAdFailedToLoad()");
    }
}
