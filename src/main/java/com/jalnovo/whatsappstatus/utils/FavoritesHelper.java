/*
 * Keeps the favourites as one JSON array string in the "favorites" preferences file; every call
 * parses the stored array, and each change rewrites it whole. isFavorite and removeFavorite match
 * entries by id, and addFavorite puts the new item in front. save writes with apply, which updates
 * the in-memory preferences at once, so a following read sees the change.
 */
package com.jalnovo.whatsappstatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnovo.whatsappstatus.model.DPStatusData;

import java.util.ArrayList;

/**
 * The favourite DPs, newest first, kept as JSON in shared preferences so they last across
 * restarts.
 */
public class FavoritesHelper {
    private static final String KEY_FAVORITES = "favorites";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public FavoritesHelper(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public ArrayList<DPStatusData> getFavorites() {
        // With nothing stored, the default "[]" parses to an empty list, so callers get a list
        // rather than null on first use.
        return gson.fromJson(preferences.getString(KEY_FAVORITES, "[]"), new TypeToken<ArrayList<DPStatusData>>() {
        }.getType());
    }

    public boolean isFavorite(String id) {
        for (DPStatusData favorite : getFavorites()) {
            if (favorite.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void addFavorite(String id, String image) {
        ArrayList<DPStatusData> favorites = getFavorites();
        favorites.add(0, new DPStatusData(id, image));
        save(favorites);
    }

    public void removeFavorite(String id) {
        ArrayList<DPStatusData> favorites = getFavorites();
        // Walking from the end lets remove(i) run without skipping the next element, and every
        // entry with the id is removed, duplicates included.
        for (int i = favorites.size() - 1; i >= 0; i--) {
            if (favorites.get(i).getId().equals(id)) {
                favorites.remove(i);
            }
        }
        save(favorites);
    }

    private void save(ArrayList<DPStatusData> favorites) {
        preferences.edit().putString(KEY_FAVORITES, gson.toJson(favorites)).apply();
    }
}
