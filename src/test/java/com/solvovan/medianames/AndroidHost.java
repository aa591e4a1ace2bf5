package com.solvovan.medianames;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Two rules of Android that Robolectric's own shadows leave out, registered in
 * robolectric.properties so that the app runs in its host as on a phone.
 */
public class AndroidHost {

    /**
     * The app targets SDK 28, so Android keeps its legacy external storage and lets a download go
     * to any folder there; Robolectric applies the rule of apps that target 29 or later.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // As Android builds the public folder: the type is a path under external storage.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    /**
     * Android registers a receiver once for a filter that it already has (each download of the
     * queue registers the same receiver again); Robolectric would deliver each broadcast twice.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class SingleRegistrationContext extends ShadowContextImpl {

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (registered.broadcastReceiver == receiver && registered.intentFilter.matchAction(filter.getAction(0))) {
                    return null;
                }
            }
            return super.registerReceiver(receiver, filter);
        }
    }
}
