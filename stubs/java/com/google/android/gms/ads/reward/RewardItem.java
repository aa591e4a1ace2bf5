// Stand-in for Google Mobile Ads' reward (an ad service, not rebuilt here): only the members that the app calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
