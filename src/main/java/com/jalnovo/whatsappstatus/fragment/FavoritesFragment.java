/*
 * Shows the favourites stored by FavoritesHelper rather than a backend list: request returns null,
 * so the base class sends no call. Each onResume, which follows onCreateView, reads the list
 * again, so changes made on other screens show on return.
 */
package com.jalnovo.whatsappstatus.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.adapter.FavoriteAdapter;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusMain;
import com.jalnovo.whatsappstatus.utils.FavoritesHelper;

import retrofit2.Call;

/**
 * The DPs favourited in FullscreenActivity, read again each time the tab comes back.
 */
public class FavoritesFragment extends ImageGridFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FavoriteAdapter(getActivity(), images);
    }

    @Override
    Call<DPStatusMain> request(StatusApi api) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        show(new FavoritesHelper(getActivity()).getFavorites());
    }
}
