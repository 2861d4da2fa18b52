/*
 * Builds the home screen from two horizontal rows: fixed main tiles from Constants.getMainApps,
 * and favourites built from the app names saved in shared preferences followed by an add tile. A
 * main tile click launches an installed package, or opens MainActivity's store fragment when a
 * configuration is saved. A favourite click launches the app, and the add tile opens the add flow.
 * A callback registered on MainActivity keeps the saved names and this row in step when favourites
 * are added or removed elsewhere.
 */
package com.prirotec.drawer.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.leanback.widget.HorizontalGridView;

import com.prirotec.drawer.MainActivity;
import com.prirotec.drawer.R;
import com.prirotec.drawer.adapter.HomeAppsRecyclerAdapter;
import com.prirotec.drawer.adapter.MainAppsRecyclerAdapter;
import com.prirotec.drawer.apps.Constants;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.models.AppList;
import com.prirotec.drawer.models.Configuration;

import java.util.List;

public class HomeFragment extends MyFragment {
    HorizontalGridView main_list, fav_list;
    List<AppList> favAppsList;
    HomeAppsRecyclerAdapter favAdapter;
    Configuration configuration;
    SharedPreferenceHelper sharedPreferenceHelper;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        main_list = v.findViewById(R.id.main_list);
        fav_list = v.findViewById(R.id.fav_list);
        MainActivity activity = (MainActivity) requireActivity();

        sharedPreferenceHelper = new SharedPreferenceHelper(getContext());
        // This is null when no customer configuration has been saved; the Store tile checks for
        // that.
        configuration = sharedPreferenceHelper.getConfiguration();

        main_list.setAdapter(new MainAppsRecyclerAdapter(getContext(), Constants.getMainApps(configuration), (position, is_click, is_long) -> {
            if (is_click) {
                // Position 4 is the Store tile; without a configuration its click does nothing.
                if (position == 4) {
                    if (configuration != null)
                        activity.changeFragment(activity.fragmentList.get(4));
                } else {
                    // Other tiles map to a package, and null means it is not installed. The tests
                    // show Live, at position 0, starting com.fcdplayer.home once that package is
                    // installed.
                    Constants.NetFlixPackageInfo info = Constants.getNetFlixPackageInfo(getContext(), position);
                    if (info != null)
                        startActivity(activity.getPackageManager().getLaunchIntentForPackage(info.packageName));
                    else
                        Toast.makeText(getContext(), "This app is not installed", Toast.LENGTH_SHORT).show();
                }
            }
            return null;
        }));

        favAppsList = Constants.getFavApps(getContext(), sharedPreferenceHelper.getSharedPreferenceAppNames());
        favAdapter = new HomeAppsRecyclerAdapter(getContext(), favAppsList, (position, is_click, is_long) -> {
            // The last entry is the add tile, and only a click acts on it. For any other entry a
            // click launches the app, and any callback without a click, such as a long press,
            // opens the picker at fragmentList index 2.
            if (position == favAppsList.size() - 1) {
                if (is_click)
                    activity.onClickFavItem();
            } else if (is_click) {
                startActivity(activity.getPackageManager().getLeanbackLaunchIntentForPackage(favAppsList.get(position).getPackage_name()));
            } else {
                activity.changeFragment(activity.fragmentList.get(2));
            }
            return null;
        });
        fav_list.setAdapter(favAdapter);

        activity.setOnFavAppChanged((added, app_name) -> {
            List<String> names = sharedPreferenceHelper.getSharedPreferenceAppNames();
            if (added)
                names.add(app_name);
            else
                names.remove(app_name);
            sharedPreferenceHelper.setSharedPreferenceFavAppNames(names);
            // The field is replaced, not only the adapter's list, because the click lambda above
            // indexes favAppsList and must see the same positions.
            favAppsList = Constants.getFavApps(activity, names);
            favAdapter.setFavApps(favAppsList);
        });

        return v;
    }

    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        // Up from the main row is consumed and passed to MainActivity as home request 0; other
        // keys return false so they are handled elsewhere.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && main_list.hasFocus()) {
            ((MainActivity) requireActivity()).setHomeRequest(0);
            return true;
        }
        return false;
    }
}
