/*
 * Tests DiscoverFragment inside MainActivity against a local HTTP server that serves two small APK
 * files. Customer 4711 is registered with a configuration from App.configuration that names
 * vpn.test as its VPN host. The @Before step writes the files, saves the customer code, starts the
 * app and opens the Discover tab (fragment index 3); @After cancels the fragment's swipe timer and
 * stops the server. The tests cover the banner slider with its dots and ad links, the download
 * field and its permission flow, the store tile, the VPN tile and the internet-test tile.
 */
package com.prirotec.drawer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prirotec.drawer.App;
import com.prirotec.drawer.MainActivity;
import com.prirotec.drawer.NetworkSpeedActivity;
import com.prirotec.drawer.R;
import com.prirotec.drawer.WebViewActivity;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.vpn.fastconnect.VpnActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    MainActivity activity;
    DiscoverFragment discover;

    /** Starts the app for a saved customer whose configuration has five banners and two store apps, then opens Discover. */
    @Before
    public void openDiscover() throws Exception {
        File files = folder.newFolder("files");
        // Both files start with 'P', 'K' but differ in the third byte: 1 for store.apk and 2 for
        // player.apk. That lets each test tell by content which file reached the installer.
        Files.write(files.toPath().resolve("store.apk"), new byte[]{'P', 'K', 1});
        Files.write(files.toPath().resolve("player.apk"), new byte[]{'P', 'K', 2});
        server = App.serve(files);
        // The VPN test later expects vpn.test, given here, as the host it shows.
        App.customer(folder.newFolder("customers"), "4711", App.configuration(server, 1.0, "vpn.test"));
        // Saving the code before the start makes the app load customer 4711's configuration.
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceCUSTOMER("4711");
        activity = App.start();
        activity.findViewById(R.id.txt_discover).performClick();
        App.idle();
        discover = (DiscoverFragment) activity.fragmentList.get(3);
    }

    @After
    public void stop() {
        // Cancelling the fragment's swipe timer keeps it from moving the pager after the test has
        // ended.
        discover.swipeTimer.cancel();
        server.stop(0);
    }

    @Test
    public void configuredBannersShowOnTheFirstVisit() {
        // Banner index i must carry the url of banner(i + 1).png; for example, index 0 is
        // banner1.png.
        for (int i = 0; i < 5; i++)
            assertEquals(App.url(server, "banner" + (i + 1) + ".png"), discover.mySliderLists.get(i).getImage_url());
    }

    @Test
    public void afterTheTimerMovesTheBannerClicksOpenTheShownAdAndItsDotIsActive() {
        ViewPager2 pager = activity.findViewById(R.id.bannerPub);
        // The next page wraps around the five banners: from item 4, (4 + 1) % 5 gives 0.
        int next = (pager.getCurrentItem() + 1) % 5;
        // Only the timer moves the pager here, since no swipe or click happens before this wait.
        App.waitFor(() -> pager.getCurrentItem() == next);

        LinearLayout dots = activity.findViewById(R.id.lay_indicator);
        ImageView dot = (ImageView) dots.getChildAt(next);
        // The dot at the new position must have been created from indicator_active.
        assertEquals(R.drawable.indicator_active, shadowOf(dot.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.ly_ad).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // Page next opens ad(next + 1).html in WebViewActivity through the url extra; for example,
        // page 2 opens ad3.html.
        assertEquals(App.url(server, "ad" + (next + 1) + ".html"), ad.getStringExtra("url"));

        // The first child of ViewPager2 is its inner RecyclerView, so clicking its item at next
        // must open the same ad.
        App.click((RecyclerView) pager.getChildAt(0), next);
        assertEquals(App.url(server, "ad" + (next + 1) + ".html"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.ly_ad).requestFocus();
        // DPAD_RIGHT on the focused ad area must be handled and move on one banner. From next = 4,
        // the url becomes ad((4 + 1) % 5 + 1), which is ad1.html.
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.findViewById(R.id.ly_ad).performClick();
        assertEquals(App.url(server, "ad" + ((next + 1) % 5 + 1) + ".html"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void downloadAsksForAUrlThenInstallsTheApk() throws Exception {
        activity.findViewById(R.id.btn_download).performClick();
        // With the url field empty, the click must show only this toast.
        assertEquals("Please put the app url", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txt_url)).setText(App.url(server, "store.apk"));
        activity.findViewById(R.id.btn_download).performClick();
        App.assertInstalls(activity, new byte[]{'P', 'K', 1});
    }

    @Test
    public void downloadAsksAgainAfterARefusalThenInstalls() throws Exception {
        ((EditText) activity.findViewById(R.id.txt_url)).setText(App.url(server, "store.apk"));
        activity.findViewById(R.id.btn_download).performClick();
        // The first permission prompt is refused. With the rationale flag set for
        // WRITE_EXTERNAL_STORAGE, a second click must ask again, and granting then installs
        // store.apk.
        App.answerDexter(activity, false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btn_download).performClick();
        App.answerDexter(activity, true);
        App.assertInstalls(activity, new byte[]{'P', 'K', 1});
    }

    @Test
    public void storeTileListsTheConfiguredAppsAndInstallsOne() throws Exception {
        // Tile 0 of Discover's app_list opens the store at fragment index 4, which has its own
        // app_list holding the two configured apps.
        App.click(activity.findViewById(R.id.app_list), 0);
        assertTrue(activity.fragmentList.get(4).isVisible());
        RecyclerView store = activity.findViewById(R.id.app_list);
        assertEquals(2, store.getAdapter().getItemCount());
        store.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // Focusing position 1 in the store must show "Browser" in txt_name.
        assertEquals("Browser", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());

        App.click(store, 0);
        // Position 0 must install player.apk, recognised by its third byte 2. Back then returns to
        // home (index 0), not to Discover.
        App.assertInstalls(activity, new byte[]{'P', 'K', 2});
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.fragmentList.get(0).isVisible());
    }

    @Test
    public void vpnTileShowsTheHostAndConnectsAfterConsentThenDisconnects() {
        // Tile 1 only records a start of VpnActivity, so the test builds that activity itself from
        // the captured intent.
        App.click(activity.findViewById(R.id.app_list), 1);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), start.getComponent().getClassName());
        VpnActivity vpn = Robolectric.buildActivity(VpnActivity.class, start).setup().get();
        assertEquals("vpn.test", ((TextView) vpn.findViewById(R.id.txt_host)).getText().toString());

        Intent consent = new Intent("android.net.vpn.CONSENT");
        // A non-null prepare result means consent is needed, so Connect must start that intent for
        // a result; RESULT_OK then completes the connection.
        ShadowVpnService.setPrepareResult(consent);
        vpn.findViewById(R.id.btn_connect).performClick();
        assertEquals(consent, shadowOf(vpn).getNextStartedActivityForResult().intent);
        shadowOf(vpn).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals("Connected to vpn.test", ((TextView) vpn.findViewById(R.id.txt_state)).getText().toString());

        // A second click on the same button disconnects.
        vpn.findViewById(R.id.btn_connect).performClick();
        assertEquals("Disconnected", ((TextView) vpn.findViewById(R.id.txt_state)).getText().toString());
    }

    @Test
    public void internetTestTileStartsTheSpeedTest() {
        // Tile 2 must start NetworkSpeedActivity.
        App.click(activity.findViewById(R.id.app_list), 2);
        assertEquals(NetworkSpeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
