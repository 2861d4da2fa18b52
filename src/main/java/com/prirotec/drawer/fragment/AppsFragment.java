/*
 * Shows the installed apps in a six-column grid and puts the focused app's name and icon in a
 * header above it. The adapter callback receives every item event: a click launches the app
 * through its leanback launch intent, and a focus event that is not a long press updates the
 * header. The callback also stores the position in app_pos, which myOnKeyDown reads. Pressing up
 * from the top row sends a home request to MainActivity. Pressing back swaps the first entry of
 * MainActivity's fragment list into the frame.
 */
package com.prirotec.drawer.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.prirotec.drawer.MainActivity;
import com.prirotec.drawer.R;
import com.prirotec.drawer.adapter.AppsRecyclerAdapter;
import com.prirotec.drawer.apps.Constants;
import com.prirotec.drawer.apps.LiveVerticalGridView;
import com.prirotec.drawer.models.AppList;
import com.rishabhharit.roundedimageview.RoundedImageView;

import java.util.List;

public class AppsFragment extends MyFragment {
    TextView txt_name;
    RoundedImageView image_view;
    LiveVerticalGridView app_list;
    
    /**
     * Index of the last item reported by the adapter callback. myOnKeyDown uses it to tell whether
     * focus is in the top row, which holds indices 0 to 5 with six columns.
     */
    int app_pos = 0;
    List<AppList> allAppsList;
    AppsRecyclerAdapter appsRecyclerAdapter;
    
    public AppsFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apps, container, false);
        app_list = v.findViewById(R.id.app_list);
        txt_name = v.findViewById(R.id.txt_name);
        image_view = v.findViewById(R.id.image_view);
        
        app_list.setLoop(false);
        app_list.setNumColumns(6);
        app_list.setRightFocus(true);
        app_list.setSelectedPosition(0);
        app_list.setPreserveFocusAfterLayout(true);
        
        // A one-element array lets the anonymous listener keep and replace the last selected view,
        // since a captured local variable must stay effectively final.
        final View[] previousSelectedView = {null};
        
        app_list.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Clears the selected state of the previous item so the highlight moves to the new
                // child instead of piling up.
                if (previousSelectedView[0] != null) {
                    previousSelectedView[0].setSelected(false);
                }
                previousSelectedView[0] = child.itemView;
                previousSelectedView[0].setSelected(true);
            }
        });
        
        // Loaded once each time the view is created. The same list backs the adapter and the
        // by-position lookups in the callback.
        allAppsList = Constants.getInstalledApps(getContext());
        appsRecyclerAdapter = new AppsRecyclerAdapter(getContext(), allAppsList, (position, is_click, is_long) -> {
            app_pos = position;
            if (is_click) {
                startActivity(getActivity().getPackageManager().getLeanbackLaunchIntentForPackage(allAppsList.get(position).getPackage_name()));
            } else {
                if(!is_long) {
                    txt_name.setText(allAppsList.get(position).getName());
                    image_view.setImageDrawable(allAppsList.get(position).getIcon());
                }
            }
            // Returns null to satisfy the callback's declared return type.
            return null;
        });
        
        app_list.setAdapter(appsRecyclerAdapter);
        
        // Only the name of item 0 is set here. The icon keeps its layout state until the first
        // focus callback fills it in.
        if (allAppsList.size() > 0)
            txt_name.setText(allAppsList.get(0).getName());
        
        return v;
    }
    
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With six columns, positions 0 to 5 form the top row. For example, app_pos 3
                    // sends the request and app_pos 8 does not. The key is not consumed, so the
                    // false return lets normal handling continue.
                    if (app_pos < 6) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setHomeRequest(2);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (getActivity() instanceof MainActivity) {
                        // Replaces this screen with entry 0 of MainActivity's fragment list and
                        // records the change on the back stack. commitAllowingStateLoss lets the
                        // commit go through even after state has been saved.
                        requireActivity().getSupportFragmentManager()
                                .beginTransaction().replace(R.id.frame_layout, ((MainActivity) requireActivity()).fragmentList.get(0))
                                .addToBackStack(null).commitAllowingStateLoss();
                        ((MainActivity) getActivity()).setHomeRequest(0);
                        return true;
                    }
                    break;
            }
        }
        // Key-up events and keys not handled above return false so the caller can process them.
        return false;
    }
}
