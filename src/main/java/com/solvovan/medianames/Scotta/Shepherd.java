/*
 * Sets up process-wide state when the app starts: it stores the application context and instance
 * in static fields and has Esther create its database. It then fetches config.json from the
 * download URL kept in Baxter, using a Volley queue held for the life of the app. On a successful
 * response it saves the version through Baxter and replaces four static app lists on Mercedes,
 * each built by apps(). The request passes no error listener, and a JSON error is only printed.
 */
package com.solvovan.medianames.Scotta;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.Tyra.Esther;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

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

            // Any exception from database setup is only printed, so startup continues and the
            // config request below is still sent.
            objDb = new Esther(getApplicationContext());
            objDb.createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Update check: the font server's config.json gives the newest version and the
        // publisher's apps. A failed fetch changes nothing.
        final Baxter appPrefs = new Baxter(this);
        mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(new JsonObjectRequest(Request.Method.GET, appPrefs.getDownloadURL() + "config.json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every key is read before anything is stored. A missing key throws
                            // here, so the version and all four lists are updated together or not
                            // at all.
                            String version = response.getString("version");
                            ArrayList<Mercedes> allApps = apps(response, "allApps");
                            ArrayList<Mercedes> withBanners = apps(response, "withBanners");
                            ArrayList<Mercedes> withoutBanners = apps(response, "withoutBanners");
                            ArrayList<Mercedes> commonAllApps = apps(response, "commonAllApps");
                            appPrefs.setbaseVersion(version);
                            Mercedes.allAppsArrayList = allApps;
                            Mercedes.withBannersArrayList = withBanners;
                            Mercedes.withoutBannersArrayList = withoutBanners;
                            Mercedes.commonAllAppsArrayList = commonAllApps;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null));
    }

    /**
     * Turns the named JSON array into Mercedes entries in array order; an empty array gives an
     * empty list. Each element needs name, package and icon strings, or the JSONException reaches
     * onResponse and the whole response is dropped.
     */
    private static ArrayList<Mercedes> apps(JSONObject config, String list) throws JSONException {
        JSONArray array = config.getJSONArray(list);
        ArrayList<Mercedes> apps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new Mercedes(app.getString("name"), app.getString("package"), app.getString("icon")));
        }
        return apps;
    }

}
