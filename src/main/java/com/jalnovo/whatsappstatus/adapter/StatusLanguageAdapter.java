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
 * Numbered list of languages, each showing its name and status count.
 */
public class StatusLanguageAdapter extends RecyclerView.Adapter<StatusLanguageAdapter.LanguageViewHolder> {

    ArrayList<Category> languages;

    public StatusLanguageAdapter(FragmentActivity activity, ArrayList<Category> languages) {
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(StatusLanguageAdapter.LanguageViewHolder langViewHoler, int position) {
        // The number is one-based. For example, position 0 with name "Hindi" shows "1. Hindi".
        langViewHoler.nameView.setText((position + 1) + ". " + languages.get(position).getName());
        // A count of 12 shows "12 Status".
        langViewHoler.totalView.setText((languages.get(position).getStatusCount()) + " Status");
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This shares item_status_language with StatusCategoryAdapter, so both depend on textName
        // and textTotal.
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_language, parent, false));
    }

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
