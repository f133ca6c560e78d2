/*
 * Fills the grid with the DPs of one category, asking the backend's image list for the "catId"
 * argument that CategoryImagesActivity copies from its intent. Taps use the base class, whose
 * "catName" argument becomes the fullscreen title.
 */
package com.jalnovo.whatsappstatus.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.adapter.CategoryImageAdapter;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusMain;

import retrofit2.Call;

/**
 * The DPs of the category named in the arguments "catId" and "catName".
 */
public class CategoryImagesFragment extends ImageGridFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CategoryImageAdapter(getActivity(), images);
    }

    @Override
    Call<DPStatusMain> request(StatusApi api) {
        return api.imageList(getArguments().getString("catId"));
    }
}
