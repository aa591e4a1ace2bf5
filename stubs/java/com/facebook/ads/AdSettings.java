// Stand-in for Audience Network's settings (an ad service, not rebuilt here): only the members that the app calls.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
