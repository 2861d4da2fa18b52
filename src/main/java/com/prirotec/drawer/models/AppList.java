package com.prirotec.drawer.models;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the grids show it. The no-argument one is the favourites row's add tile.
 */
public class AppList {
    private String name;
    private Drawable icon;
    private String package_name;

    public AppList() {
    }

    public AppList(String name, Drawable icon, String package_name) {
        this.name = name;
        this.icon = icon;
        this.package_name = package_name;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackage_name() {
        return package_name;
    }
}
