// Stand-in for Google Mobile Ads' native express view (an ad service, not rebuilt here): only the members that the app calls.
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
