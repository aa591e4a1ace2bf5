/*
 * Each call replaces videoAd with a new Audience Network rewarded video bound to Brandi.activity
 * and starts loading it, so Brandi.activity must already be set.
 */
package com.solvovan.medianames.Ellis;

import com.solvovan.medianames.Chanel.Brandi;
import com.facebook.ads.RewardedVideoAd;

/**
 * Loads the Audience Network video ad.
 */
public class Ross {

    static final String AN_VIDEO_KEY = "audience-network-video";
    public static RewardedVideoAd videoAd;

    public static void loadADAudiounce() {
        videoAd = new RewardedVideoAd(Brandi.activity, AN_VIDEO_KEY);
        videoAd.loadAd();
    }
}
