package com.prirotec.drawer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;


import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and plays the parts of Android and of the servers that it talks to. */
public final class App {
    private static final Path EXTERNAL_STORAGE = Paths.get("target", "external-storage").toAbsolutePath();

    private App() {
    }

    /** MainActivity from the launcher intent; the application, FatCatTVApp, is already created. */
    public static MainActivity start() {
        // As on a device, the public Download folder lies in the external storage directory, which
        // stays where it is (the FileProvider keeps its roots).
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.prirotec.drawer", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and the clock, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("condition not met in time", i < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Grants the storage permission, and lets Android start the Dexter activity where one asks for it. */
    public static void grantThroughDexter(android.app.Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && new ComponentName(activity, DexterActivity.class).equals(next.getComponent()))
            Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
    }

    /** Lets Android start the Dexter activity, which asks for the storage permission, and gives the user's answer. */
    public static void answerDexter(android.app.Activity activity, boolean grant) {
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull("the permission was not asked for", request);
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        idle();
    }

    /** Lets the storage permission through, then waits for the package installer to be opened with apk through the FileProvider. */
    public static void assertInstalls(android.app.Activity activity, byte[] apk) throws Exception {
        grantThroughDexter(activity);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started[0].getAction());
        assertEquals("com.prirotec.drawer.provider", started[0].getData().getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(started[0].getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    /** Installs a user app that Android can launch, from the TV launcher as from a phone's. */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Clicks the item at position of a list on the screen. */
    public static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static boolean keyDown(android.app.Activity activity, int keyCode) {
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
        return handled;
    }

    /** A server on this machine; each file of dir is served under its own name. */
    public static HttpServer serve(File dir) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath().substring(1));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String name) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + name;
    }

    /** A configuration whose images and files are served by server. */
    public static String configuration(HttpServer server, double version, String vpnHost) {
        StringBuilder banners = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            String n = i == 1 ? "" : String.valueOf(i);
            banners.append(",\"banner").append(n).append("\":\"").append(url(server, "banner" + i + ".png"))
                    .append("\",\"banner_url").append(n).append("\":\"").append(url(server, "ad" + i + ".html")).append('"');
        }
        return "{\"intro\":\"" + url(server, "intro.mp4") + "\",\"version\":" + version
                + ",\"apk\":\"" + url(server, "app.apk") + "\",\"vpn_host\":\"" + vpnHost + "\""
                + ",\"icons\":{\"logo\":\"" + url(server, "logo.png") + "\",\"live\":\"\",\"movie\":\"\",\"series\":\"\","
                + "\"catchup\":\"\",\"store\":\"\",\"vpn\":\"\",\"speedtest\":\"\"" + banners + "},"
                + "\"apps\":[{\"name\":\"Player\",\"url\":\"" + url(server, "player.apk") + "\"},"
                + "{\"name\":\"Browser\",\"url\":\"" + url(server, "browser.apk") + "\"}]}";
    }

    /** Puts a customer's configuration where the configuration client stand-in reads it. */
    public static void customer(File dir, String code, String json) throws Exception {
        Files.write(new File(dir, code + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("masterclient.dir", dir.getPath());
    }
}
