/*
 * Shows each DPStatusData entry's image in a row inflated from item_popular, center-cropped, with
 * a progress bar until the load ends. RecyclerView creates a row through onCreateViewHolder and
 * fills it per position through onBindViewHolder, where the bar is shown and a Glide request with
 * a listener that hides it is started. The list passed to the constructor is kept without copying
 * and read by position.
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

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {

    /**
     * Context for Glide, so requests are bound to this activity's lifecycle.
     */
    FragmentActivity activity;
    List<DPStatusData> items;

    public PopularAdapter(FragmentActivity activity, List<DPStatusData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, zero for an empty list.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final PopularAdapter.PopularViewHolder holder, int position) {
        // Shown on every bind because a recycled holder may have it hidden from a previous load.
        holder.progressBar.setVisibility(View.VISIBLE);
        // centerCrop scales the image to fill the ImageView and crops whatever overflows; black is
        // both placeholder and error image.
        RequestBuilder requestBuilder = Glide.with(this.activity).load(this.items.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.color.black)
                        .error(R.color.black).centerCrop());
        // Hide the progress bar once loading ends, whether it succeeded or failed
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false leaves it to Glide to put the drawable into the ImageView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Also hidden when the load fails, leaving the black error image visible.
                return false;
            }
        });
        // into() cancels any earlier request on this ImageView, so a recycled row shows only the
        // image for its current position.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public PopularAdapter.PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular, parent, false));
    }

    /**
     * Caches the row's image and progress bar views at inflation.
     */
    public static class PopularViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        ProgressBar progressBar;

        public PopularViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imagePopular);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
