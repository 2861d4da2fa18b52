/*
 * Binds side-menu entries to item_main_apps tiles that show a name and an image. The image is the
 * entry's bundled resource when its URL is empty, or otherwise a Glide load of the URL with that
 * resource as the error fallback. Clicks and long clicks reach the shared callback as (position,
 * true, false) and (position, false, true). Focus is not reported and only scales the tile between
 * 85% and full size.
 */
package com.prirotec.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirotec.drawer.R;
import com.prirotec.drawer.apps.SideMenu;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class MainAppsRecyclerAdapter extends RecyclerView.Adapter<MainAppsRecyclerAdapter.MenuHolder> {

    List<SideMenu> app_list;
    Context context;
    /**
     * Receives (position, clicked, longClicked); this adapter never calls it with both flags
     * false.
     */
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;

    public MainAppsRecyclerAdapter(Context context, List<SideMenu> app_list,
                                   Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.app_list = app_list;
        this.clickFunctionListener = clickFunctionListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_apps, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.txt_name.setText(app_list.get(position).getName());
        // An empty URL skips Glide entirely, so no network load starts for entries that carry only
        // a local image.
        if (app_list.get(position).getImageUrl().isEmpty()) {
            holder.image_apps.setImageResource(app_list.get(position).getImage());
        } else {
            Glide.with(context).load(app_list.get(position).getImageUrl()).error(app_list.get(position).getImage()).into(holder.image_apps);
        }

        holder.itemView.setOnClickListener(view -> {
            clickFunctionListener.invoke(position, true, false);
        });
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
            } else {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            clickFunctionListener.invoke(position, false, true);
            // Consuming the long press keeps the click listener from also running for it.
            return true;
        });

    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        ImageView image_apps;
        /**
         * Set from the entry's name on every bind, so a recycled tile never keeps an old label.
         */
        TextView txt_name;

        public MenuHolder(View itemView) {
            super(itemView);
            image_apps = itemView.findViewById(R.id.image_apps);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
