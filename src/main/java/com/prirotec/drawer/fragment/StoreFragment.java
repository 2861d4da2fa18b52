/*
 * Shows the store apps of the saved configuration in a six-column grid. Clicking one has
 * MainActivity install it from its url under its name, and other callbacks that are not long
 * presses show its name. It expects a saved configuration, which the home Store tile checks before
 * opening it.
 */
package com.prirotec.drawer.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirotec.drawer.MainActivity;
import com.prirotec.drawer.R;
import com.prirotec.drawer.adapter.StoreAppsRecyclerAdapter;
import com.prirotec.drawer.apps.LiveVerticalGridView;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.models.PersonalStore;

import java.util.List;

public class StoreFragment extends MyFragment {
    TextView txt_name;
    LiveVerticalGridView app_list;
    /**
     * Holds the adapter position of the latest callback of any kind; the key handler reads it to
     * tell whether focus is on the top row.
     */
    int app_pos = 0;
    List<PersonalStore> storeApps;

    public StoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apps, container, false);
        app_list = v.findViewById(R.id.app_list);
        txt_name = v.findViewById(R.id.txt_name);

        app_list.setLoop(false);
        app_list.setNumColumns(6);
        app_list.setRightFocus(true);
        app_list.setSelectedPosition(0);

        storeApps = new SharedPreferenceHelper(getContext()).getConfiguration().getPersonalStores();
        app_list.setAdapter(new StoreAppsRecyclerAdapter(getContext(), storeApps, (position, is_click, is_long) -> {
            app_pos = position;
            if (is_click) {
                ((MainActivity) requireActivity()).install(storeApps.get(position).getUrl(), storeApps.get(position).getName());
            } else if (!is_long) {
                txt_name.setText(storeApps.get(position).getName());
            }
            return null;
        }));

        return v;
    }

    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity activity = (MainActivity) requireActivity();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With six columns, positions 0 to 5 form the top row. From app_pos 3, Up
                    // sends home request 1; from app_pos 8 nothing is sent. In both cases the key
                    // is not consumed.
                    if (app_pos < 6)
                        activity.setHomeRequest(1);
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed and returns to the home fragment with home request 0.
                    activity.changeFragment(activity.fragmentList.get(0));
                    activity.setHomeRequest(0);
                    return true;
            }
        }
        return false;
    }
}
