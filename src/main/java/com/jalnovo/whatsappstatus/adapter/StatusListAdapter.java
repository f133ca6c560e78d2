/*
 * Shows a numbered list of CategoryRecord statuses, each row with a favorite icon that toggles the
 * record's favorite flag. A tap on the icon flips the flag in the in-memory record, writes the new
 * value through DatabaseHelper for the table named at construction, and rebinds that row. A tap
 * elsewhere on the row is forwarded by position to the listener set through
 * setOnItemClickListener. The records' favorite flags are the state shared by binding and the icon
 * click handler.
 */
package com.jalnovo.whatsappstatus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.data.CategoryRecord;
import com.jalnovo.whatsappstatus.utils.DatabaseHelper;

import java.util.ArrayList;

public class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.StatusViewHolder> {

    FragmentActivity activity;
    ArrayList<CategoryRecord> items;
    /**
     * Receives row clicks; it is read when a click happens, not when a row is bound.
     */
    private StatusListAdapter.OnItemClickListener listener;
    /**
     * Table name handed to every favorite update, so the change is written to that table.
     */
    String statusTableName;
    DatabaseHelper favoriteStore;

    public StatusListAdapter(FragmentActivity activity, ArrayList<CategoryRecord> items, String statusTableName) {
        this.activity = activity;
        this.items = items;
        this.statusTableName = statusTableName;
        // One helper is created per adapter and reused for every toggle.
        this.favoriteStore = new DatabaseHelper(activity);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder holder, final int position) {
        // Numbering starts at one: position 0 with status "Hello" shows "1. Hello".
        holder.textView.setText((position + 1) + ". " + this.items.get(position).getStatus());
        // A flag of 0 shows the empty icon; any other value shows the selected icon.
        if (this.items.get(position).getFavorite() == 0) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_fav);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_fav_select);
        }
        // Toggle the favorite flag in the list and in the database
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text;
                // The flag is read at click time, so it reflects earlier toggles: 0 becomes 1 and
                // "Added to Favorite" is shown; any other value, such as 1, becomes 0 and "Removed
                // from Favorite" is shown.
                if (items.get(position).getFavorite() == 0) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_fav_select);
                    items.get(position).setFavorite(1);
                    // The in-memory flag is set before the database write, so the rebind below
                    // draws the new state whatever the write does.
                    favoriteStore.updateFavorite(statusTableName, items.get(position).getId(), 1);
                    // Asks RecyclerView to rebind this row, which picks the icon again from the
                    // flag just set, keeping the icon and the record in step.
                    notifyItemChanged(position);
                    text = "Added to Favorite";
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_fav);
                    items.get(position).setFavorite(0);
                    favoriteStore.updateFavorite(statusTableName, items.get(position).getId(), 0);
                    notifyItemChanged(position);
                    text = "Removed from Favorite";
                }
                // One short toast follows either branch, carrying the text chosen above.
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_list, parent, false));
    }

    /**
     * Replaces the stored listener; because rows read the field at click time, a later call also
     * applies to rows already on screen.
     */
    public void setOnItemClickListener(StatusListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Not static, so each holder's row click can reach the adapter's listener field.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {

        ImageView favoriteIcon;
        TextView textView;

        public StatusViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.textStatus);
            this.favoriteIcon = view.findViewById(R.id.imageFavorite);
            // The whole row forwards its click, while the favorite icon keeps its own handler set
            // in onBindViewHolder.
            view.setOnClickListener(new View.OnClickListener() {
                // getAdapterPosition reports the row's position at the moment of the click, not
                // the position it had when it was bound.
                @Override
                public void onClick(View clickedView) { listener.onItemClick(getAdapterPosition()); }
            });
        }
    }

}
