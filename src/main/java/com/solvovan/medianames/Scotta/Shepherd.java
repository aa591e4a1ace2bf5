package com.solvovan.medianames.Scotta;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.solvovan.medianames.Tyra.Esther;

/**
 * Any exception from database setup is only printed, so the application still starts even if the
 * database was not created.
 */
public class Shepherd extends Application {

    private static Shepherd mInstance;
    private RequestQueue mRequestQueue;
    Esther objDb;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mContext = getApplicationContext();
            mInstance = this;

            objDb = new Esther(getApplicationContext());
            objDb.createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
