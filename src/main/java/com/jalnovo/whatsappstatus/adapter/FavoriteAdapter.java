/*
 * Shows the image of each DPStatusData entry in an ArrayList as a row inflated from item_favorite,
 * with a progress bar covering the row until Glide finishes. RecyclerView asks onCreateViewHolder
 * for new rows and onBindViewHolder to fill a row for a position. The list is held by reference
 * and read per position, so the row count is its size at the moment RecyclerView asks.
 */
package com.jalnovo.whatsappstatus.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.model.DPStatusData;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    /**
     * Glide requests are started with this activity, so they follow its lifecycle.
     */
    FragmentActivity activity;
    ArrayList<DPStatusData> items;

    public FavoriteAdapter(FragmentActivity activity, ArrayList<DPStatusData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Zero entries give an empty list.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final FavoriteViewHolder holder, int position) {
        // Made visible on each bind because the holder may be reused from a row whose load already
        // hid the bar.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The black color fills the row both while loading and when the image cannot be loaded.
        RequestBuilder requestBuilder = Glide.with(this.activity).load(this.items.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.color.black)
                        .error(R.color.black));
        // Hide the progress bar once loading ends, whether it succeeded or failed
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on and place the drawable into the ImageView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // The bar is hidden on failure as well, leaving the black error color in view.
                return false;
            }
        });
        // Loading into the ImageView cancels any earlier request on it, so a reused row shows only
        // its current entry's image.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public FavoriteAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    /**
     * Caches the row's image and progress bar views so each bind reaches them without another
     * lookup.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        ProgressBar progressBar;

        public FavoriteViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageFavorite);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
