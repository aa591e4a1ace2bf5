// Stand-in for the Facebook SDK's event logger (an analytics service, not rebuilt here): only the members that the app calls.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
