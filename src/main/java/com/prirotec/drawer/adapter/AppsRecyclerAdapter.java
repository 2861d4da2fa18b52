/*
 * Feeds a RecyclerView with one icon tile per entry of a list of app entries, drawing each entry's
 * icon drawable into an inflated item_apps layout. Every focus, click and long click on a tile is
 * reported to one shared three-argument callback as (position, clicked, longClicked), so the
 * caller decides what each event does. The adapter itself only reacts to focus, by resizing the
 * tile.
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

public class AppsRecyclerAdapter extends RecyclerView.Adapter<AppsRecyclerAdapter.MenuHolder> {

    List<AppList> app_list;
    Context context;
    /**
     * Called with the adapter position and two flags: (pos, false, false) when a tile gains focus,
     * (pos, true, false) on a click and (pos, false, true) on a long click.
     */
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;

    public AppsRecyclerAdapter(Context context, List<AppList> app_list,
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

        holder.image_apps.setImageDrawable(app_list.get(position).getIcon());
        // Focused tiles are drawn at full size and unfocused ones at 85%, so a 200px-wide tile
        // shrinks to 170px when focus leaves it.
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
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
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

        public MenuHolder(View itemView) {
            super(itemView);
            image_apps = itemView.findViewById(R.id.image_apps);
        }
    }
}
