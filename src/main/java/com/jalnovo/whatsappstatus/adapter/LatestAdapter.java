/*
 * Loads the image of each DPStatusData entry into a row inflated from item_latest, with a progress
 * bar visible until Glide's load succeeds or fails. onCreateViewHolder inflates rows and wraps
 * them in LatestViewHolder; onBindViewHolder then resets the bar and starts the load for the
 * position. The constructor stores the given list as is, and each bind reads the entry at its
 * position from it.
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

import java.util.List;

public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.LatestViewHolder> {

    /**
     * Passed to Glide.with, tying each load to this activity's lifecycle.
     */
    FragmentActivity activity;
    List<DPStatusData> items;

    public LatestAdapter(FragmentActivity activity, List<DPStatusData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final LatestAdapter.LatestViewHolder holder, int position) {
        // Reset to visible because a recycled holder can arrive with the bar already hidden by an
        // earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Black shows while the image loads and stays as the error image if loading fails.
        RequestBuilder requestBuilder = Glide.with(this.activity).load(this.items.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.color.black)
                        .error(R.color.black));
        // Hide the progress bar once loading ends, whether it succeeded or failed
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // false tells Glide the event is not consumed, so it still sets the image on the
                // view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Also hidden on failure, so the bar never stays over the black error image.
                return false;
            }
        });
        // into() drops any request still pending on this ImageView, so a reused row is not
        // overwritten by an older position's image.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public LatestAdapter.LatestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LatestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest, parent, false));
    }

    /**
     * Keeps the row's image and progress bar views found once at inflation.
     */
    public static class LatestViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        ProgressBar progressBar;

        public LatestViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageLatest);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
