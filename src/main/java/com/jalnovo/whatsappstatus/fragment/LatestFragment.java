/*
 * Fills the grid with the latest DPs from the backend, shown through LatestAdapter; taps go
 * through the base class to the fullscreen view.
 */
package com.jalnovo.whatsappstatus.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.adapter.LatestAdapter;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusMain;

import retrofit2.Call;

/**
 * The newest DPs of all categories.
 */
public class LatestFragment extends ImageGridFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new LatestAdapter(getActivity(), images);
    }

    @Override
    Call<DPStatusMain> request(StatusApi api) {
        return api.latestList("");
    }
}
