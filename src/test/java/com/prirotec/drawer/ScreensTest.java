/*
 * Robolectric tests of MainActivity's screens and of WebViewActivity. They cover the target of the
 * settings button, tab switching with Back returning home, the apps grid's focus and click
 * behaviour, and the url a WebView loads. Each test reads the intents it expects from
 * Robolectric's shadows, so no real activity is launched.
 */
package com.prirotec.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void settingsButtonOpensSystemSettingsOrTheAmazonSettingsApp() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.ibn_setting).performClick();
        // With the default model, the settings button must open the generic system settings
        // action.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // After the model is set to "AFTMM" and com.sett.fos.settings is installed, the same click
        // must target that package instead.
        ShadowBuild.setModel("AFTMM");
        App.install("com.sett.fos.settings", "Settings");
        activity.findViewById(R.id.ibn_setting).performClick();
        assertEquals("com.sett.fos.settings", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tabsSwitchScreensAndBackReturnsHome() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.txt_apps).performClick();
        // Fragment transactions may still be pending after a click, so visibility is checked only
        // after App.idle.
        App.idle();
        // In fragmentList, index 1 is the apps screen, 3 is Discover and 0 is home. Back must be
        // reported as handled and must bring home back.
        assertTrue(activity.fragmentList.get(1).isVisible());
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.fragmentList.get(0).isVisible());

        activity.findViewById(R.id.txt_discover).performClick();
        App.idle();
        assertTrue(activity.fragmentList.get(3).isVisible());
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.fragmentList.get(0).isVisible());

        activity.findViewById(R.id.txt_home).performClick();
        App.idle();
        assertTrue(activity.fragmentList.get(0).isVisible());
    }

    @Test
    public void appsGridListsUserAppsShowsNameOnFocusAndOpensOne() {
        App.install("org.example.alpha", "Alpha");
        App.install("org.example.beta", "Beta");
        MainActivity activity = App.start();
        activity.findViewById(R.id.txt_apps).performClick();
        App.idle();

        RecyclerView grid = activity.findViewById(R.id.app_list);
        // The grid must hold exactly the two packages installed above.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Focusing position 1 (Beta) must put its name in txt_name and also mark the item
        // selected.
        grid.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        assertEquals("Beta", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isSelected());
        App.click(grid, 1);
        // Clicking position 1 must launch org.example.beta.
        assertEquals("org.example.beta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void webViewLoadsTheGivenUrl() {
        Intent intent = new Intent().putExtra("url", "http://localhost/ad.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last url given to loadUrl, so this checks that
        // the url extra is passed on unchanged.
        assertEquals("http://localhost/ad.html", shadowOf(webView).getLastLoadedUrl());
    }
}
