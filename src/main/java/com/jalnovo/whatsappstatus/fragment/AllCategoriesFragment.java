/*
 * Fills the grid with the DP categories from the backend's category list. A tap skips the base
 * class's fullscreen path and starts CategoryImagesActivity instead. It passes the tapped item's
 * id and category name as "catId" and "catName", which that activity hands to
 * CategoryImagesFragment as arguments.
 */
package com.jalnovo.whatsappstatus.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.activity.CategoryImagesActivity;
import com.jalnovo.whatsappstatus.adapter.CategoryAdapter;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusMain;

import retrofit2.Call;

/**
 * The DP categories; a tap opens that category's images.
 */
public class AllCategoriesFragment extends ImageGridFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CategoryAdapter(getActivity(), images);
    }

    @Override
    Call<DPStatusMain> request(StatusApi api) {
        return api.categoryList();
    }

    @Override
    void openItem(int position) {
        Intent intent = new Intent(getActivity(), CategoryImagesActivity.class);
        intent.putExtra("catId", images.get(position).getId());
        intent.putExtra("catName", images.get(position).getCategory_name());
        startActivity(intent);
    }
}
