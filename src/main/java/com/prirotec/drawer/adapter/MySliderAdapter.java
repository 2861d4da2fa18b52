/*
 * Supplies the pages of a ViewPager2 image slider from a list of slide entries, each with an image
 * URL and an ad URL. Every page loads its image through Glide with a black placeholder. A tap
 * opens WebViewActivity on the ad URL when one is set.
 */
package com.prirotec.drawer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirotec.drawer.R;
import com.prirotec.drawer.WebViewActivity;
import com.prirotec.drawer.models.MySliderList;

import java.util.List;

public class MySliderAdapter extends RecyclerView.Adapter<MySliderAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MySliderList> mySliderLists;
    private ViewPager2 viewPager;
    Context context;


    public MySliderAdapter(Context context, List<MySliderList> mySliderLists, ViewPager2 viewPager) {
        // The inflater is created once from the constructor's context and reused for every page.
        this.mInflater = LayoutInflater.from(context);
        this.mySliderLists = mySliderLists;
        this.viewPager = viewPager;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.slider_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MySliderAdapter.ViewHolder holder, int position) {
        MySliderList sliderItems = mySliderLists.get(position);
        // Both disk and memory caching are turned off, so each bind fetches the image afresh and a
        // changed image at the same URL shows up on the next bind; the black placeholder covers
        // the page until it arrives.
        Glide.with(context)
                .load(sliderItems.getImage_url())
                .placeholder(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.myimage);

        holder.itemView.setOnClickListener(view -> {
            // An empty ad URL makes the page tap do nothing; a non-empty one is handed to
            // WebViewActivity under the "url" extra.
            if (!mySliderLists.get(position).getAd_url().isEmpty()) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", mySliderLists.get(position).getAd_url());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mySliderLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView myimage;

        public ViewHolder(View itemView) {
            super(itemView);
            myimage = itemView.findViewById(R.id.myimage);
            cardView = itemView.findViewById(R.id.card_view);

        }
    }
}
