// Stand-in for Audience Network's rewarded video (an ad service, not rebuilt here): only the members that the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load reports loaded later on the main looper. */
public class RewardedVideoAd {

    private boolean adLoaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}
