package com.solvovan.medianames.Berry.Bronfman;

import java.util.ArrayList;

/**
 * One of the publisher's apps, and the lists of them that the font server's config.json gives.
 */
public class Mercedes {

    public static ArrayList<Mercedes> allAppsArrayList = new ArrayList<>();
    public static ArrayList<Mercedes> withBannersArrayList = new ArrayList<>();
    public static ArrayList<Mercedes> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<Mercedes> withoutBannersArrayList = new ArrayList<>();

    public final String name;
    public final String packageName;
    /** Path of the icon under the font server's base URL. */
    public final String icon;

    public Mercedes(String name, String packageName, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
