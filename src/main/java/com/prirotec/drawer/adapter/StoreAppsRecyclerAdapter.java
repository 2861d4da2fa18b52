/*
 * Shows store entries as icon tiles in item_apps, loading each entry's icon through Glide and
 * falling back to a bundled store drawable when that load fails. Focus, click and long click are
 * reported to the shared callback as (position, false, false), (position, true, false) and
 * (position, false, true). Focus also scales the tile between 85% and full size.
 */
package com.prirotec.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirotec.drawer.R;
import com.prirotec.drawer.models.PersonalStore;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class StoreAppsRecyclerAdapter extends RecyclerView.Adapter<StoreAppsRecyclerAdapter.MenuHolder> {

    List<PersonalStore> app_list;
    Context context;
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;

    public StoreAppsRecyclerAdapter(Context context, List<PersonalStore> app_list,
                                    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener) {
        this.context = context;
        this.app_list = app_list;
        this.clickFunctionListener = clickFunctionListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apps, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {

        // Whatever getIcon returns is handed to Glide, and any failed load shows the bundled store
        // drawable instead.
        Glide.with(context).load(app_list.get(position).getIcon()).error(R.drawable.fcdsimplestore).into(holder.image_apps);
        // Focus gain is reported before the scale change, with both flags false so the caller can
        // tell it apart from a click.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                clickFunctionListener.invoke(position, false, false);
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
            } else {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            clickFunctionListener.invoke(position, true, false);
        });
        holder.itemView.setOnLongClickListener(view -> {
            clickFunctionListener.invoke(position, false, true);
            // Returning true consumes the long press, so no click event follows it.
            return true;
        });

    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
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
