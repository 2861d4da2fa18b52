/*
 * Starts MainActivity the way the start command does, first saving a customer code if the customer
 * system property is set. It then checks the home fragment, the intro playback and the shortcut
 * broadcast, and writes a PNG of the screen to target/screen.png. Native graphics mode lets the
 * decor view draw real pixels into the bitmap.
 */
package com.prirotec.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.prirotec.drawer.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /** The README's start command: -Dcustomer=CODE saves a customer code before the start. */
    @Test
    public void startShowsHomePlaysIntroAndAsksForShortcut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String customer = System.getProperty("customer");
        // Without -Dcustomer nothing is saved, so the app starts with whatever code the
        // preferences already hold.
        if (customer != null)
            new SharedPreferenceHelper(app).setSharedPreferenceCUSTOMER(customer);

        MainActivity activity = App.start();
        // Advances the main looper's clock by two seconds, so work posted with a delay has run
        // before the checks.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(activity.fragmentList.get(0).isVisible());
        // The player's current media item must be the url held in the activity's url field.
        assertEquals(activity.url, activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The first broadcast the app sends must be the launcher's install-shortcut request.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size at 4 bytes per pixel. PNG is lossless,
        // so the quality of 100 passed below has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
