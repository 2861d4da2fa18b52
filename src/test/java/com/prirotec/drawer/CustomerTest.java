/*
 * Tests the customer code flow under Robolectric. Entering a code in the account dialog looks up
 * that customer's JSON configuration, saves the code and the configuration, and applies them. When
 * the configuration's version is newer than the app, it first offers an update. Before each test a
 * loopback HTTP server serves a logo and a small APK from a temporary folder, and App.customer
 * writes each customer's JSON where the configuration lookup reads it. Tests click views by id and
 * let the main looper run before asserting.
 */
package com.prirotec.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    File customers;

    @Before
    public void serve() throws Exception {
        File files = folder.newFolder("files");
        customers = folder.newFolder("customers");
        Path logo = Paths.get("src/main/res/drawable/logo.png");
        Files.copy(logo, files.toPath().resolve("logo.png"));
        // These bytes are compared later with what the package installer is given.
        Files.write(files.toPath().resolve("app.apk"), new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        server = App.serve(files);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private MainActivity enterCode(String code) {
        return enterCode(App.start(), code);
    }

    /**
     * Opens the account dialog, types the code and presses OK; the latest dialog is the one the
     * click just showed.
     */
    private MainActivity enterCode(MainActivity activity, String code) {
        activity.findViewById(R.id.ibn_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_customer)).setText(code);
        dialog.findViewById(R.id.btnOk).performClick();
        App.idle();
        return activity;
    }

    @Test
    public void customerCodeLoadsSavesAndAppliesConfiguration() throws Exception {
        App.customer(customers, "4711", App.configuration(server, 1.0, "vpn.test"));
        MainActivity start = App.start();
        ImageView logo = start.findViewById(R.id.image_logo);
        // The placeholder is kept so the wait below can tell when the downloaded logo replaces it.
        Drawable placeholder = logo.getBackground();
        MainActivity activity = enterCode(start, "4711");

        SharedPreferenceHelper prefs = new SharedPreferenceHelper(activity);
        assertEquals("4711", prefs.getSharedPreferenceCUSTOMER());
        assertEquals(App.url(server, "intro.mp4"), prefs.getConfiguration().getIntro());
        assertEquals(App.url(server, "intro.mp4"), activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The logo arrives later, so the test polls until the background changes. The image is set
        // as the background, which is why the drawable stays null.
        App.waitFor(() -> logo.getBackground() != placeholder);
        assertNull(logo.getDrawable());
        // Fragment 0, the home fragment, is showing once the configuration is applied.
        assertTrue(activity.fragmentList.get(0).isVisible());
    }

    @Test
    public void savedCustomerIsLoadedAtStart() throws Exception {
        App.customer(customers, "4711", App.configuration(server, 1.0, "vpn.test"));
        // A code saved with spaces, " 47 11", is loaded at start as 4711 and saved back without
        // the spaces.
        new SharedPreferenceHelper(org.robolectric.RuntimeEnvironment.getApplication()).setSharedPreferenceCUSTOMER(" 47 11");
        MainActivity activity = App.start();
        assertEquals(App.url(server, "intro.mp4"), activity.url);
        assertEquals("4711", new SharedPreferenceHelper(activity).getSharedPreferenceCUSTOMER());
    }

    @Test
    public void unknownCodeShowsErrorAndCancelCloses() throws Exception {
        App.customer(customers, "4711", App.configuration(server, 1.0, "vpn.test"));
        // No file exists for 9999, so an error toast shows and no configuration is saved.
        MainActivity activity = enterCode("9999");
        assertEquals(activity.getString(R.string.error_config), ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreferenceHelper(activity).getConfiguration());

        activity.findViewById(R.id.ibn_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerVersionOffersUpdateAndSkipAppliesConfiguration() throws Exception {
        // Version 2.5, unlike 1.0 in the tests above, is newer than the app, so an update dialog
        // follows once the storage permission is granted.
        App.customer(customers, "4711", App.configuration(server, 2.5, "vpn.test"));
        MainActivity activity = enterCode("4711");
        App.grantThroughDexter(activity);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Skipping closes the dialog, and the configuration is applied anyway, as the playing
        // intro shows.
        update.findViewById(R.id.dlg_update_skip_btn).performClick();
        App.idle();
        assertFalse(update.isShowing());
        assertEquals(App.url(server, "intro.mp4"), activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void newerVersionWithStorageRefusedStillAppliesConfiguration() throws Exception {
        App.customer(customers, "4711", App.configuration(server, 2.5, "vpn.test"));
        MainActivity activity = enterCode("4711");
        // Refusing the storage permission still lets the configuration be applied.
        App.answerDexter(activity, false);
        assertEquals(App.url(server, "intro.mp4"), activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void updateNowDownloadsTheApkAndOpensTheInstaller() throws Exception {
        App.customer(customers, "4711", App.configuration(server, 2.5, "vpn.test"));
        MainActivity activity = enterCode("4711");
        App.grantThroughDexter(activity);
        // Update now downloads app.apk, and the installer must receive the same bytes through the
        // app's FileProvider.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_update_now_btn).performClick();
        App.assertInstalls(activity, new byte[]{'P', 'K', 3, 4, 1, 2, 3});
    }
}
