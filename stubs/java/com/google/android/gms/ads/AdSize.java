// Stand-in for Google Mobile Ads' banner size (an ad service, not rebuilt here): only the members that the app calls.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
