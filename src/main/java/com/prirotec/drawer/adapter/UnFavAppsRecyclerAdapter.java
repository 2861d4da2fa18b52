/*
 * Lists apps as rows of icon and name in item_unfav_apps, reading the icon from the layout's
 * image_logo view. Instead of scaling, a focused row gets a grey background and loses it when
 * focus leaves. Focus, click and long click reach the shared callback as (position, false, false),
 * (position, true, false) and (position, false, true).
 */
package com.prirotec.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirotec.drawer.R;
import com.prirotec.drawer.models.AppList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class UnFavAppsRecyclerAdapter extends RecyclerView.Adapter<UnFavAppsRecyclerAdapter.MenuHolder> {

    List<AppList> app_list;
    Context context;
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;

    public UnFavAppsRecyclerAdapter(Context context, List<AppList> app_list,
                                    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.app_list = app_list;
        this.clickFunctionListener = clickFunctionListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_unfav_apps, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {

        holder.image_apps.setImageDrawable(app_list.get(position).getIcon());
        // The name is set again on every bind, so recycled rows show the current entry's label.
        holder.txt_name.setText(app_list.get(position).getName());
        // Grey marks the focused row, and switching back to transparent on focus loss moves the
        // highlight along with focus.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                clickFunctionListener.invoke(position, false, false);
                holder.itemView.setBackgroundResource(R.color.grey);
            } else {
                holder.itemView.setBackgroundResource(R.color.transparent);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            clickFunctionListener.invoke(position, true, false);
        });
        holder.itemView.setOnLongClickListener(view -> {
            clickFunctionListener.invoke(position, false, true);
            // Returning true consumes the long press, so the click callback does not also run.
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
        TextView txt_name;

        public MenuHolder(View itemView) {
            super(itemView);
            // The image view here has the id image_logo, not image_apps as in the other tile
            // layouts.
            image_apps = itemView.findViewById(R.id.image_logo);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
