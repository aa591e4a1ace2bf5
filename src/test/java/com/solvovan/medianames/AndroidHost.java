package com.solvovan.medianames;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * A rule of Android that Robolectric's own shadows leave out, registered in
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
}
