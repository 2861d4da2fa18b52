/*
 * Lets the user choose favourites from all installed apps in a six-column grid. checks is built
 * once, index for index with allAppsList, and is true where the app's name is among the saved
 * favourite names. The adapter gets both lists and reports each click with the new checked state,
 * which is written straight to shared preferences. Callbacks without a click show the app's name.
 * Back returns to the home fragment.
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
import com.prirotec.drawer.adapter.SelectedAppRecyclerAdapter;
import com.prirotec.drawer.apps.Constants;
import com.prirotec.drawer.apps.LiveVerticalGridView;
import com.prirotec.drawer.helper.SharedPreferenceHelper;
import com.prirotec.drawer.models.AppList;

import java.util.List;

public class SelectAppsFragment extends MyFragment {
    TextView txt_name;
    LiveVerticalGridView app_list;
    List<AppList> allAppsList;
    boolean[] checks;
    SharedPreferenceHelper sharedPreferenceHelper;

    public SelectAppsFragment() {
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

        sharedPreferenceHelper = new SharedPreferenceHelper(getContext());
        List<String> favAppNames = sharedPreferenceHelper.getSharedPreferenceAppNames();
        allAppsList = Constants.getInstalledApps(getContext());
        checks = new boolean[allAppsList.size()];
        for (int i = 0; i < checks.length; i++) {
            // Matching is by display name, so apps that share a label are checked together.
            checks[i] = favAppNames.contains(allAppsList.get(i).getName());
        }

        app_list.setAdapter(new SelectedAppRecyclerAdapter(allAppsList, checks, (position, checked, is_click) -> {
            String name = allAppsList.get(position).getName();
            if (is_click) {
                // The names are read again on every click so earlier toggles are kept. With Alpha
                // saved, clicking Beta gives [Alpha, Beta], clicking Gamma twice adds and then
                // removes it, and clicking Alpha leaves [Beta].
                List<String> names = sharedPreferenceHelper.getSharedPreferenceAppNames();
                if (checked)
                    names.add(name);
                else
                    names.remove(name);
                sharedPreferenceHelper.setSharedPreferenceFavAppNames(names);
            } else {
                txt_name.setText(name);
            }
            return null;
        }));

        return v;
    }

    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            MainActivity activity = (MainActivity) requireActivity();
            // Back is consumed here, so it only returns to home at fragmentList index 0, with home
            // request 0.
            activity.changeFragment(activity.fragmentList.get(0));
            activity.setHomeRequest(0);
            return true;
        }
        return false;
    }
}
