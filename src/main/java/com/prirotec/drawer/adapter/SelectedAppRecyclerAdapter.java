/*
 * Drives a multi-select grid of app icons whose selected state lives in a boolean array kept in
 * step with the app list. A click flips the entry's flag, redraws that row so its check mark
 * appears or vanishes, then reports (position, newState, true) to the callback. Gaining focus
 * reports (position, currentState, false) and enlarges the tile.
 */
package com.prirotec.drawer.adapter;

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

public class SelectedAppRecyclerAdapter extends RecyclerView.Adapter<SelectedAppRecyclerAdapter.CategoryViewHolder> {

    List<AppList> app_list;
    Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener;
    /**
     * Indexed by adapter position, so it must hold at least as many entries as app_list or binding
     * throws. The array is stored by reference, so toggles made here are visible to whoever passed
     * it in.
     */
    boolean[] checks;

    public SelectedAppRecyclerAdapter(List<AppList> app_list, boolean[] checks,
                                      Function3<Integer, Boolean, Boolean, Unit> clickFunctionListener) {
        this.app_list = app_list;
        this.clickFunctionListener = clickFunctionListener;
        this.checks = checks;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_apps, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.image_apps.setImageDrawable(app_list.get(position).getIcon());
        if (checks[position]){
            holder.image_check.setVisibility(View.VISIBLE);
        }else {
            holder.image_check.setVisibility(View.GONE);
        }
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                clickFunctionListener.invoke(position, checks[position], false);
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
            } else {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            // Toggling first means the callback receives the new state: an entry that was
            // unchecked is reported as (pos, true, true).
            toggleChecked(position);
            clickFunctionListener.invoke(position, checks[position], true);
        });
    }

    public void toggleChecked(int position) {
        checks[position] = !checks[position];
        // Rebinding only this row re-runs onBindViewHolder, which sets the check mark's visibility
        // from the flipped flag.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image_apps, image_check;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image_apps = itemView.findViewById(R.id.image_apps);
            image_check = itemView.findViewById(R.id.image_check);
        }
    }
}
