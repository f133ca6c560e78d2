/*
 * Lists the status languages in a divided vertical list and sends a tapped language on to
 * StatusCategoriesActivity, with its id, name and both table names as extras. The favourite-status
 * button starts StatusFavoritesActivity. The language list comes from
 * StatusFavoritesActivity.languages() and is fetched once in each onCreateView.
 */
package com.jalnovo.whatsappstatus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.activity.StatusCategoriesActivity;
import com.jalnovo.whatsappstatus.activity.StatusFavoritesActivity;
import com.jalnovo.whatsappstatus.adapter.StatusCategoryAdapter;
import com.jalnovo.whatsappstatus.data.StatusCategory;
import com.jalnovo.whatsappstatus.utils.DividerItemDecoration;
import com.jalnovo.whatsappstatus.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * The status languages; a tap opens that language's categories. The button opens the favourite
 * statuses.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        // The same list backs both the adapter and the tap handler, so a tapped adapter position
        // indexes the language shown in that row. It is final so the anonymous listener can use
        // it.
        final ArrayList<StatusCategory> languages = StatusFavoritesActivity.languages();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerStatus);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new StatusCategoryAdapter(getActivity(), languages));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), StatusCategoriesActivity.class);
                intent.putExtra("catId", languages.get(position).getId());
                intent.putExtra("catName", languages.get(position).getName());
                // The two table names match the parameters of DatabaseHelper's category and status
                // queries, which build their SQL around them.
                intent.putExtra("tableName", languages.get(position).getTableName());
                intent.putExtra("statusTableName", languages.get(position).getStatusTableName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The button lives in the fragment's layout outside the list, so its click goes through a
        // plain listener rather than the row touch listener.
        view.findViewById(R.id.buttonFavoriteStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StatusFavoritesActivity.class));
            }
        });
        return view;
    }
}
