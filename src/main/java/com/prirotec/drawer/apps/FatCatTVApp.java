/*
 * Application subclass that publishes itself through the static instance field in onCreate and
 * creates the one ApiClient that getIptvclient returns. Other helpers fill the static version_name
 * and SCREEN_WIDTH/SCREEN_HEIGHT fields, which keep their defaults until loadVersion and
 * loadScreenSize run, and delete the app's data directories.
 */
package com.prirotec.drawer.apps;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import java.io.File;

import masterclient.ApiClient;
import masterclient.Masterclient;

public class FatCatTVApp extends Application {

    public static FatCatTVApp instance;
    public static String version_name = "";

    public static float SCREEN_WIDTH = 1920, SCREEN_HEIGHT=1080;
    private ApiClient iptvclient;

    public static boolean is_first_launch = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Installs a VM policy with no detections or penalties, replacing any earlier VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        instance = this;
        iptvclient = Masterclient.newApiClient();
    }

    public ApiClient getIptvclient() {
        return iptvclient;
    }

    public static FatCatTVApp getInstance() {
        if (instance == null)
            instance = new FatCatTVApp();

        return instance;
    }

    /**
     * StrictMode thread policies apply per thread, so this lifts the checks only on the thread
     * that calls it.
     */
    public void permitAllThreadPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }


    public void loadVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_name = packageInfo.versionName;
    }


    /**
     * Stores the real display size with the larger side as width: a 1080x1920 reading becomes 1920
     * wide and 1080 high.
     */
    public void loadScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        SCREEN_HEIGHT = metrics.heightPixels;
        SCREEN_WIDTH = metrics.widthPixels;

        if (SCREEN_WIDTH < SCREEN_HEIGHT)
        {
            SCREEN_WIDTH = SCREEN_HEIGHT;
            SCREEN_HEIGHT = metrics.widthPixels;
        }
    }


    /**
     * Deletes every entry in the parent of the cache directory except lib, and the cache directory
     * itself is one of those entries.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth first and returns true only if every delete succeeded; a null file counts as
     * success.
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String s : children) {
                    // The recursive call comes before &&, so one failure does not stop later
                    // siblings from being tried.
                    result = deleteFile(new File(file, s)) && result;
                }
                result = file.delete() && result;
            } else {
                result = file.delete();
            }
        }
        return result;
    }

}
