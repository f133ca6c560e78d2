/*
 * Binds each DPStatusData entry's image into a row inflated from item_cat_image and shows a
 * progress bar over that row until Glide reports the load finished. RecyclerView creates holders
 * through onCreateViewHolder and fills them per position through onBindViewHolder. The list given
 * to the constructor is kept as is and read by position, so its size is the row count.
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

public class CategoryImageAdapter extends RecyclerView.Adapter<CategoryImageAdapter.ImageViewHolder> {

    /**
     * Used as the Glide context, so the image loads follow this activity's lifecycle.
     */
    FragmentActivity activity;
    List<DPStatusData> images;

    public CategoryImageAdapter(FragmentActivity activity, List<DPStatusData> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list directly; an empty list shows nothing.
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The bar is shown again on every bind because a recycled holder may still have it hidden
        // from the position it showed before.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Black is used both as the placeholder during loading and as the fallback image when the
        // load fails.
        RequestBuilder requestBuilder = Glide.with(this.activity).load(this.images.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.color.black)
                        .error(R.color.black));
        // Hide the progress bar once loading ends, whether it succeeded or failed
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false means the listener only observes; Glide still sets the drawable
                // on the ImageView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Hiding on failure too keeps the bar from spinning forever over the black error
                // image.
                return false;
            }
        });
        // Starting the load with into() replaces any request still pending for this recycled
        // ImageView, so a late result from an older position does not land here.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public CategoryImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_image, parent, false));
    }

    /**
     * Holds the row's image and progress bar views, found once when the row is inflated.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        ProgressBar progressBar;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageCategory);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
