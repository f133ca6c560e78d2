/*
 * Binds Category entries to rows inflated from item_status_language, the layout
 * StatusCategoryAdapter also uses, filling its textName and textTotal views. RecyclerView inflates
 * rows through onCreateViewHolder and fills them per position through onBindViewHolder, which
 * reads straight from the list given to the constructor.
 */
package com.jalnovo.whatsappstatus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.data.Category;

import java.util.ArrayList;

/**
 * Numbered list of one language's categories, each showing its name and status count.
 */
public class StatusLanguageAdapter extends RecyclerView.Adapter<StatusLanguageAdapter.LanguageViewHolder> {

    ArrayList<Category> categories;

    public StatusLanguageAdapter(FragmentActivity activity, ArrayList<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list shows nothing.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(StatusLanguageAdapter.LanguageViewHolder holder, int position) {
        // The number is one-based. For example, position 0 with name "Love" shows "1. Love".
        holder.nameView.setText((position + 1) + ". " + categories.get(position).getName());
        // The count is joined to a fixed suffix, so a count of 25 shows "25 Status".
        holder.totalView.setText((categories.get(position).getStatusCount()) + " Status");
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_language, parent, false));
    }

    /**
     * Looks up the name and total text views once when the row is inflated.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView totalView;

        public LanguageViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.textName);
            this.totalView = view.findViewById(R.id.textTotal);
        }
    }

}
