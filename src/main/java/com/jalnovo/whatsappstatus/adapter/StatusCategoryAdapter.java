/*
 * Lists StatusCategory entries as numbered text rows inflated from item_status_language, each
 * showing the entry's name and its category count. RecyclerView inflates rows through
 * onCreateViewHolder and fills each one through onBindViewHolder from the list given to the
 * constructor, which is kept without copying.
 */
package com.jalnovo.whatsappstatus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.data.StatusCategory;

import java.util.ArrayList;

public class StatusCategoryAdapter extends RecyclerView.Adapter<StatusCategoryAdapter.CategoryStatusViewHolder> {

    ArrayList<StatusCategory> categories;

    public StatusCategoryAdapter(FragmentActivity activity, ArrayList<StatusCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryStatusViewHolder categoryStatusViewHolder, int position) {
        // Numbering is one-based: position 2 with the name "Quotes" shows "3. Quotes".
        categoryStatusViewHolder.nameView.setText((position + 1) + ". " + categories.get(position).getName());
        // The count is joined to the fixed suffix, so a count of 12 shows "12 Categories".
        categoryStatusViewHolder.countView.setText(categories.get(position).getCategoryCount() + " Categories");
    }

    @Override
    public CategoryStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as StatusLanguageAdapter, so both read the textName and textTotal
        // views.
        return new CategoryStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_language, parent, false));
    }

    /**
     * Holds the name and count text views, found once per inflated row.
     */
    public static class CategoryStatusViewHolder extends RecyclerView.ViewHolder {

        TextView countView;
        TextView nameView;

        public CategoryStatusViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.textName);
            this.countView = view.findViewById(R.id.textTotal);
        }
    }

}
