/*
 * Fills the grid with the backend's popular list, shown through PopularAdapter; taps use the base
 * class and open the fullscreen view of the whole list.
 */
package com.jalnovo.whatsappstatus.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.adapter.PopularAdapter;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusMain;

import retrofit2.Call;

/**
 * The most liked DPs of all categories.
 */
public class PopularFragment extends ImageGridFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new PopularAdapter(getActivity(), images);
    }

    @Override
    Call<DPStatusMain> request(StatusApi api) {
        return api.popularList("");
    }
}
