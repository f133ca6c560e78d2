/*
 * Binds each DPStatusData entry in the given list to a row inflated from item_categories, setting
 * the entry's category name as text and loading its image with Glide. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its two views in CategoryViewHolder, then calls
 * onBindViewHolder to fill that row for a position. The adapter keeps the caller's list reference
 * without copying it, so its row count and contents are whatever that list holds when RecyclerView
 * asks.
 */
package com.jalnovo.whatsappstatus.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Each Glide request is started with this activity, which ties the image load to the
     * activity's lifecycle.
     */
    private FragmentActivity activity;
    private List<DPStatusData> categories;

    public CategoryAdapter(FragmentActivity activity, List<DPStatusData> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameView.setText(this.categories.get(position).getCategory_name());
        // Placeholder and error both use the black color resource, so a row is black while its
        // image loads and stays black if the load fails.
        RequestBuilder requestBuilder = Glide.with(this.activity).load(this.categories.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.color.black)
                        .error(R.color.black));
        // Both callbacks return false, which lets Glide go on to place the loaded image or the
        // error color on the target itself.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        // into() also cancels any earlier request on this ImageView, so a recycled row does not
        // later receive the image of the position it showed before.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Looks up the image and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;

        CategoryViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageCategories);
            this.nameView = view.findViewById(R.id.textName);
        }
    }

}
