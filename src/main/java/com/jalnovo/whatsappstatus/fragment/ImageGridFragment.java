/*
 * Builds a three-column grid whose adapter, supplied by the subclass, shows the shared images
 * list. It then sends the subclass's backend call and, on a usable reply, replaces the list's
 * contents and refreshes the adapter. Subclasses choose the adapter, the call and, optionally,
 * what a tap does; the default tap sends the list and the tapped position to FullscreenActivity.
 * onCreateView must run before show, since show goes through recyclerView and its adapter.
 */
package com.jalnovo.whatsappstatus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.activity.FullscreenActivity;
import com.jalnovo.whatsappstatus.api.AppClient;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusData;
import com.jalnovo.whatsappstatus.model.DPStatusMain;
import com.jalnovo.whatsappstatus.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A grid of DPs filled by one backend call. A tap opens FullscreenActivity on the whole list at
 * the tapped position.
 */
public abstract class ImageGridFragment extends Fragment {
    /**
     * Each subclass passes this same list to its adapter, so show changes it in place rather than
     * replacing it, and the adapter sees the new items after the notify.
     */
    final ArrayList<DPStatusData> images = new ArrayList<>();
    RecyclerView recyclerView;

    abstract RecyclerView.Adapter createAdapter();

    /**
     * The call that fills the grid, or null for a grid that does not come from the backend.
     */
    abstract Call<DPStatusMain> request(StatusApi api);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is set before the call is sent, so show has an adapter to notify when the
        // reply arrives.
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openItem(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        Call<DPStatusMain> call = request(AppClient.getClient().create(StatusApi.class));
        if (call != null) {
            call.enqueue(new Callback<DPStatusMain>() {
                @Override
                public void onResponse(Call<DPStatusMain> call, Response<DPStatusMain> response) {
                    DPStatusMain body = response.body();
                    // A missing body, a false status flag or a null list leaves the grid as it
                    // was; failures are ignored too, so a failed first load leaves the grid empty.
                    if (body != null && body.isStatus() && body.getStatusDataList() != null) {
                        show(body.getStatusDataList());
                    }
                }

                @Override
                public void onFailure(Call<DPStatusMain> call, Throwable t) {
                }
            });
        }
        return recyclerView;
    }

    void show(List<DPStatusData> items) {
        // Clearing and then adding keeps the list object that the adapter holds; an empty input
        // empties the grid.
        images.clear();
        images.addAll(items);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    void openItem(int position) {
        Intent intent = new Intent(getActivity(), FullscreenActivity.class);
        intent.putExtra("imagelist", images);
        intent.putExtra("position", position);
        // The title FullscreenActivity shows: the category named in the arguments, else (null) the
        // app name.
        intent.putExtra("catName", getArguments() == null ? null : getArguments().getString("catName"));
        startActivity(intent);
    }
}
