/*
 * Hosts one CategoryImagesFragment under a toolbar titled with the "catName" extra. The activity's
 * extras are handed over whole as the fragment's arguments, so "catId" and "catName" reach the
 * fragment without being copied one by one.
 */
package com.jalnovo.whatsappstatus.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.fragment.CategoryImagesFragment;

/**
 * The images of one category, named by the extras "catId" and "catName".
 */
public class CategoryImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_images);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("catName"));

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would put a second grid in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new CategoryImagesFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
