/*
 * Static helpers that read the package manager to list user-installed apps, split them into
 * favourites and the rest by label, build fixed side-menu entries, and check whether given
 * packages are installed or enabled. getFavApps and getUnFavApps call getInstalledApps afresh, so
 * every call rescans the device's packages. Other helpers put an activity's window into immersive
 * full screen, decrypt AES/CBC bytes and test the device model string. All fields are constants,
 * so the methods share no mutable state.
 */
package com.prirotec.drawer.apps;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.prirotec.drawer.R;
import com.prirotec.drawer.models.AppList;
import com.prirotec.drawer.models.Configuration;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Constants {
    public static final String SETTING_APK_URL = "http://launcher.example/test/settings.apk";

    private static final String PLAYBACK_ACTIVITY = "org.videolan.vlc.gui.video.VideoPlayerActivity";

    public static final String APPLICATION_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String DUPLICATE = "duplicate";

    public static final String BANNER_URL1 = "http://launcher.example/config/launcher/icons/bannerad.png";
    public static final String BANNER_URL2 = "http://launcher.example/config/launcher/icons/bannerad2.png";
    public static final String BANNER_URL3 = "http://launcher.example/config/launcher/icons/bannerad3.png";
    public static final String BANNER_URL4 = "http://launcher.example/config/launcher/icons/bannerad4.png";
    public static final String BANNER_URL5 = "http://launcher.example/config/launcher/icons/bannerad5.png";
    public static final String INTRO_VIDEO_URL = "http://launcher.example/config/launcher/icons/intro.mp4";
    public static final String LOGO_URL = "http://launcher.example/config/launcher/icons/logo.png";
    public static final String BACKGROUND_URL = "http://launcher.example/config/launcher/icons/background.jpg";
    public static final String RSS_URL = "http://launcher.example/config/launcher/rss.php";
    public static final String GOOGLE_URL = "https://www.google.com";

    public static final String SETTING_PACKAGE = "com.sett.fos.settings";


    /**
     * Pairs a package name with an activity name; activityName has package access, so only classes
     * in this package can read it.
     */
    public static class NetFlixPackageInfo {
        public final String packageName;
        final String activityName;

        NetFlixPackageInfo(String packageName, String activityName) {
            this.packageName = packageName;
            this.activityName = activityName;
        }
    }

    /**
     * Looked up by index in getNetFlixPackageInfo; every entry carries the same PLAYBACK_ACTIVITY,
     * so entries differ only in packageName.
     */
    private static final NetFlixPackageInfo[] PACKAGES = new NetFlixPackageInfo[]{
            new NetFlixPackageInfo("com.fcdplayer.home", PLAYBACK_ACTIVITY),
            new NetFlixPackageInfo("com.netflix.ninja", PLAYBACK_ACTIVITY),
            new NetFlixPackageInfo("com.google.android.youtube.tv", PLAYBACK_ACTIVITY),
            new NetFlixPackageInfo("com.android.vending", PLAYBACK_ACTIVITY),
    };

    private static final String PACKAGE_LIVE = "com.fcdplayer.home";
    private static final String PACKAGE_NAME = "com.netflix.ninja";
    private static final String PACKAGE_MOVIE = "com.netflix.ninja";
    private static final String PACKAGE_SERIES = "com.google.android.youtube.tv";
    private static final String PACKAGE_GUIDE = "com.android.vending";
    private static final String PACKAGE_EXTRAS = "com.plexapp.android";

    /**
     * Returns the entry at index i only when that package is installed and its enabled flag is
     * set; a disabled package gives null, and so does a missing one, whose NameNotFoundException
     * is swallowed. Valid indexes are 0 to 3; any other throws ArrayIndexOutOfBoundsException,
     * which is not caught.
     */
    public static NetFlixPackageInfo getNetFlixPackageInfo(Context context, int i) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager.getApplicationInfo(PACKAGES[i].packageName, 0).enabled)
                return PACKAGES[i];
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Builds one AppList per package that lacks FLAG_SYSTEM and is not excluded, in the order the
     * package manager returns them. The label and icon are loaded before the exclusion check.
     */
    public static List<AppList> getInstalledApps(Context context) {
        List<AppList> custom_app_lists = new ArrayList<>();
        List<String> exclude_app_lists = new ArrayList<>();
        // Package names in this list are skipped even when they pass the system-package test.
        exclude_app_lists.add("com.prirotec.drawer");

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (!isSystemPackage(packageInfo)) {
                String name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                // Prefer the TV banner, then the logo, then the launcher icon
                Drawable icon = packageInfo.applicationInfo.loadBanner(context.getPackageManager());
                if (icon == null) {
                    icon = packageInfo.applicationInfo.loadLogo(context.getPackageManager());
                }
                if (icon == null) {
                    icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                }

                String package_name = packageInfo.packageName;
                if (!exclude_app_lists.contains(package_name)) {
                    AppList bean = new AppList(name, icon, package_name);
                    custom_app_lists.add(bean);
                }
            }
        }

        return custom_app_lists;
    }

    /**
     * Keeps the order of fav_app_names. For each name it takes the first installed app whose label
     * matches, ignoring case, so a name with no match adds nothing and a name listed twice adds
     * its app twice. The result always ends with one AppList from the no-argument constructor: two
     * names with one match give a list of two, and an empty name list gives a list of one.
     */
    public static List<AppList> getFavApps(Context context, List<String> fav_app_names) {
        List<AppList> custom_app_lists = new ArrayList<>();

        for (String fav_app_name : fav_app_names) {
            for (AppList appList : getInstalledApps(context)) {
                if (fav_app_name.equalsIgnoreCase(appList.getName())) {
                    custom_app_lists.add(appList);
                    break;
                }
            }
        }

        custom_app_lists.add(new AppList());

        return custom_app_lists;
    }

    /**
     * Removes each installed app whose label matches any favourite name, ignoring case. The inner
     * break stops after the first match, so each app is removed at most once. Unlike getFavApps,
     * no trailing entry is added.
     */
    public static List<AppList> getUnFavApps(Context context, List<String> fav_app_names) {
        List<AppList> allApps = Constants.getInstalledApps(context);

        Log.e("installed_apps", "" + allApps.size());

        // Working on a copy lets entries be removed while allApps is still indexed; remove(Object)
        // deletes the first element equal to the one found.
        List<AppList> unfavoritesApps = new ArrayList<>(allApps);

        for (int i = 0; i < allApps.size(); i++) {
            for (String fav_app_name : fav_app_names) {

                if (allApps.get(i).getName().equalsIgnoreCase(fav_app_name)) {

                    unfavoritesApps.remove(allApps.get(i));
                    break;
                }
            }
        }

        Log.e("checked_apps", "" + unfavoritesApps.size());

        return unfavoritesApps;
    }


    private static boolean isSystemPackage(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    /**
     * Returns five entries in a fixed order, each with a label, a bundled drawable, an icon string
     * and a key. TV Guide takes its icon string from getCatchup(). With a null configuration the
     * icon strings are empty and everything else stays the same.
     */
    public static List<SideMenu> getMainApps(Configuration configuration) {
        List<SideMenu> custom_apps = new ArrayList<>();
        if (configuration != null) {
            custom_apps.add(new SideMenu("Live", R.drawable.live, configuration.getIcons().getLive(), "live"));
            custom_apps.add(new SideMenu("Movie", R.drawable.movie, configuration.getIcons().getMovie(), "movie"));
            custom_apps.add(new SideMenu("Series", R.drawable.series, configuration.getIcons().getSeries(), "series"));
            custom_apps.add(new SideMenu("TV Guide", R.drawable.tvguide, configuration.getIcons().getCatchup(), "tv_guide"));
            custom_apps.add(new SideMenu("Store", R.drawable.fcdsimplestore, configuration.getIcons().getStore(), "store"));
        } else {
            custom_apps.add(new SideMenu("Live", R.drawable.live, "", "live"));
            custom_apps.add(new SideMenu("Movie", R.drawable.movie, "", "movie"));
            custom_apps.add(new SideMenu("Series", R.drawable.series, "", "series"));
            custom_apps.add(new SideMenu("TV Guide", R.drawable.tvguide, "", "tv_guide"));
            custom_apps.add(new SideMenu("Store", R.drawable.fcdsimplestore, "", "store"));
        }

        return custom_apps;
    }

    /**
     * Same pattern as getMainApps with three entries, but the key is an empty string in both
     * branches.
     */
    public static List<SideMenu> getExtraApps(Configuration configuration) {
        List<SideMenu> custom_apps = new ArrayList<>();

        if (configuration != null) {
            custom_apps.add(new SideMenu("Store", R.drawable.fcdsimplestore, configuration.getIcons().getStore(), ""));
            custom_apps.add(new SideMenu("VPN", R.drawable.fcdsimplevpn, configuration.getIcons().getVpn(), ""));
            custom_apps.add(new SideMenu("Internet Test", R.drawable.fcdsimplespeedtest, configuration.getIcons().getSpeedtest(), ""));
        } else {
            custom_apps.add(new SideMenu("Store", R.drawable.fcdsimplestore, "", ""));
            custom_apps.add(new SideMenu("VPN", R.drawable.fcdsimplevpn, "", ""));
            custom_apps.add(new SideMenu("Internet Test", R.drawable.fcdsimplespeedtest, "", ""));
        }

        return custom_apps;
    }

    /**
     * Hides the navigation bar in sticky immersive mode, sets the fullscreen window flag to hide
     * the status bar, and keeps the screen on while this window is shown.
     */
    public static void FullScreenCall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True only when the package exists and its versionCode is at least vercode: with 12
     * installed, vercode 12 gives true and 13 gives false. An absent package gives false.
     */
    public static boolean isAppInstalled(Activity activity, String package_name, int vercode) {
        boolean installed;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            installed = packageInfo.versionCode >= vercode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Uses seed directly as the AES key bytes, so it must be 16, 24 or 32 bytes long or init
     * throws. A wrong key or damaged input usually fails in doFinal with a padding error, and
     * every failure propagates to the caller.
     */
    public static byte[] decrypt(byte[] seed, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC requires an IV as long as one block, which getBlockSize() supplies (16 bytes for
        // AES).
        byte[] ive = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ive);


        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);


        byte[] clear = cipher.doFinal(encrypted);

        return clear;
    }


    /**
     * Case-sensitive substring test: a model string containing AFT anywhere returns true.
     */
    public static boolean isAmazon() {
        return Build.MODEL.contains("AFT");
    }
}
