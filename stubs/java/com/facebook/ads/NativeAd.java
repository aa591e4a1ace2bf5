// Stand-in for Audience Network's native ad (an ad service, not rebuilt here): only the members that the app calls.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
