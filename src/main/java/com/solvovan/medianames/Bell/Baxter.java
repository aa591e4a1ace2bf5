package com.solvovan.medianames.Bell;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solvovan.medianames.R;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Baxter {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_BASE_VERSION = "baseVersion";
    private static final String KEY_DOWNLOAD_URL = "downloadURL";
    private static final String KEY_FRAGMENT = "fragment";

    private final Context context;
    private final SharedPreferences prefs;

    public Baxter(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The installed versionName. */
    public String getCurrentVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The newest version the font server announced; the installed one until it has answered. */
    public String getbaseVersion() {
        return prefs.getString(KEY_BASE_VERSION, getCurrentVersion());
    }

    public void setbaseVersion(String version) {
        prefs.edit().putString(KEY_BASE_VERSION, version).apply();
    }

    /** The font server's base URL, ending in "/". */
    public String getDownloadURL() {
        return prefs.getString(KEY_DOWNLOAD_URL, context.getString(R.string.download_url));
    }

    /** The screen that the next activity opens on. */
    public void setFragment(String fragment) {
        prefs.edit().putString(KEY_FRAGMENT, fragment).apply();
    }

}
