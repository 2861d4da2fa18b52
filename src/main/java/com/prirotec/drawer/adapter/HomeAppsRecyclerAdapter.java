/*
 * Shows a row of favourite-app tiles followed by an add tile, taking both from the same list: the
 * final list entry is rendered with the item_add layout and every earlier entry with item_fav_apps
 * and its icon. Clicks and long clicks go to the shared callback as (position, true, false) and
 * (position, false, true). Focus is handled locally, scaling the tile and, on app tiles only,
 * swapping a blue border background in and out. setFavApps replaces the list and redraws every
 * row.
 */
package com.prirotec.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirotec.drawer.R;
import com.prirotec.drawer.models.AppList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class HomeAppsRecyclerAdapter extends RecyclerView.Adapter<HomeAppsRecyclerAdapter.MenuHolder> {

    List<AppList> app_list;
    Context context;
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;

    public HomeAppsRecyclerAdapter(Context context, List<AppList> app_list,
                                   Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.app_list = app_list;
        this.clickFunctionListener = clickFunctionListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false));
        }
        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_apps, parent, false));
    }

    // The last position shows the "add" tile (type 0), the rest are favourite apps (type 1)
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {

        // Because getItemCount equals app_list.size(), the last entry's icon is never drawn: with
        // 4 entries, positions 0 to 2 show icons and position 3 shows the add tile. A single-entry
        // list shows only the add tile.
        if (holder.getItemViewType() != 0) {
            holder.image_apps.setImageDrawable(app_list.get(position).getIcon());
        }

        // Unlike the other tile adapters, focus here is not reported to the callback; it only
        // changes the tile's scale and, for app tiles, its border.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
                if (holder.getItemViewType() != 0) {
                    holder.itemView.setBackgroundResource(R.drawable.blue_border_bg);
                }
            } else {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);
                if (holder.getItemViewType() != 0) {
                    holder.itemView.setBackgroundResource(R.color.transparent);
                }

            }
        });
        holder.itemView.setOnClickListener(view -> {
            clickFunctionListener.invoke(position, true, false);
        });
        holder.itemView.setOnLongClickListener(view -> {
            clickFunctionListener.invoke(position, false, true);
            return true;
        });

    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    public void setFavApps(List<AppList> app_list) {
        this.app_list = app_list;
        // The whole list is swapped, so every row is rebound rather than compared item by item.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        ImageView image_apps;

        public MenuHolder(View itemView) {
            super(itemView);
            image_apps = itemView.findViewById(R.id.image_apps);
        }
    }
}
