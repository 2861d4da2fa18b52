/*
 * Tests the home screen under Robolectric: the main tile names, the Live and Store tiles, adding
 * favourites from the side list, and choosing them in the picker fragment. Apps are installed into
 * the shadowed package manager before App.start. Favourites or a customer code are saved to shared
 * preferences before App.start, so the activity reads them as it would at a real launch. A restart
 * is another App.start against the same saved state.
 */
package com.prirotec.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirotec.drawer.helper.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static RecyclerView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void saveFavourites(String... names) {
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceFavAppNames(Arrays.asList(names));
    }

    /** Saves a customer whose configuration is then loaded at the start. */
    private void withConfiguration() throws Exception {
        // A minimal configuration: version 1.0, an empty intro and icons, and no store apps.
        // Saving the code makes the next start load it.
        App.customer(folder.getRoot(), "4711", "{\"version\":1.0,\"intro\":\"\",\"icons\":{\"live\":\"\",\"movie\":\"\","
                + "\"series\":\"\",\"catchup\":\"\",\"store\":\"\"},\"apps\":[]}");
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceCUSTOMER("4711");
    }

    private static List<String> tileNames(MainActivity activity) {
        RecyclerView main = list(activity, R.id.main_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
            // every tile must be bound for this to work.
            names.add(((TextView) main.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeShowsFiveNamedMainTilesWithAndWithoutConfiguration() throws Exception {
        List<String> names = Arrays.asList("Live", "Movie", "Series", "TV Guide", "Store");
        assertEquals(names, tileNames(App.start()));
        withConfiguration();
        // The same five names appear with and without a configuration.
        assertEquals(names, tileNames(App.start()));
    }

    @Test
    public void addTileSideListAddsAFavouriteThatStaysAfterRestart() {
        App.install("org.example.alpha", "Alpha");
        App.install("org.example.beta", "Beta");
        MainActivity activity = App.start();
        // With no favourites the row holds only the add tile, at 0, and clicking it opens the side
        // list.
        App.click(list(activity, R.id.fav_list), 0);
        assertTrue(activity.is_app_show);
        RecyclerView side = list(activity, R.id.installed_apps_list);
        assertEquals(2, side.getAdapter().getItemCount());
        // Position 1 of the two installed apps is Beta.
        App.click(side, 1);

        assertFalse(activity.is_app_show);
        // Picking closes the side list and saves [Beta]; the row then holds Beta and the add tile.
        assertEquals(Collections.singletonList("Beta"), new SharedPreferenceHelper(activity).getSharedPreferenceAppNames());
        assertEquals(2, list(activity, R.id.fav_list).getAdapter().getItemCount());
        activity.finish();

        MainActivity restarted = App.start();
        App.click(list(restarted, R.id.fav_list), 0);
        // After the restart Beta is at position 0, and its click starts that package.
        assertEquals("org.example.beta", shadowOf(restarted).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backClosesTheSideList() {
        MainActivity activity = App.start();
        App.click(list(activity, R.id.fav_list), 0);
        assertTrue(activity.is_app_show);
        // Back is consumed while the side list is open, closing it and leaving home showing.
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.is_app_show);
        assertTrue(activity.fragmentList.get(0).isVisible());
    }

    @Test
    public void liveOpensItsAppWhenInstalledElseSaysItIsNot() {
        MainActivity activity = App.start();
        App.click(list(activity, R.id.main_list), 0);
        // The Live tile's package is not installed yet, so a toast says so; once it is installed,
        // the same click starts it.
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast());

        App.install("com.fcdplayer.home", "Player");
        App.click(list(activity, R.id.main_list), 0);
        assertEquals("com.fcdplayer.home", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void storeTileOpensStoreOnlyWithConfiguration() throws Exception {
        MainActivity activity = App.start();
        App.click(list(activity, R.id.main_list), 4);
        // Without a configuration the Store tile leaves home showing; with one, it opens
        // fragmentList index 4.
        assertTrue(activity.fragmentList.get(0).isVisible());

        withConfiguration();
        MainActivity configured = App.start();
        App.click(list(configured, R.id.main_list), 4);
        assertTrue(configured.fragmentList.get(4).isVisible());
    }

    @Test
    public void longPressOpensPickerWhoseChecksBecomeTheFavourites() {
        App.install("org.example.alpha", "Alpha");
        App.install("org.example.beta", "Beta");
        App.install("org.example.gamma", "Gamma");
        saveFavourites("Alpha");
        MainActivity activity = App.start();
        // A long press on the favourite at 0, Alpha, opens the picker at fragmentList index 2.
        list(activity, R.id.fav_list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        App.idle();
        assertTrue(activity.fragmentList.get(2).isVisible());

        RecyclerView grid = list(activity, R.id.app_list);
        // Alpha is checked as the saved favourite and Beta is not.
        assertEquals(View.VISIBLE, check(grid, 0));
        assertEquals(View.GONE, check(grid, 1));
        // Checking Beta, then Gamma twice, then Alpha leaves only Beta chosen.
        App.click(grid, 1);
        assertEquals(View.VISIBLE, check(grid, 1));
        App.click(grid, 2);
        App.click(grid, 2);
        assertEquals(View.GONE, check(grid, 2));
        App.click(grid, 0);

        // Back returns home, where the row now holds Beta and the add tile, and position 0 starts
        // Beta.
        assertTrue(App.keyDown(activity, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.fragmentList.get(0).isVisible());
        RecyclerView favourites = list(activity, R.id.fav_list);
        assertEquals(2, favourites.getAdapter().getItemCount());
        App.click(favourites, 0);
        assertEquals("org.example.beta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Returns the visibility of an item's check mark: VISIBLE when checked, GONE when not.
     */
    private static int check(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_check).getVisibility();
    }
}
