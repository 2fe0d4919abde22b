/*
 * Every call reads the whole list from preferences, and every change writes the whole list back,
 * with nothing cached between calls. The contains and remove calls rely on Video's id-only equals.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;

import java.util.ArrayList;

/**
 * The favorite videos, kept as JSON in the app's SharedPreferences.
 */
public class FavoritesStore {

    private static final String PREFERENCES = "favorites";
    private static final String KEY_FAVORITES = "favorites";

    public ArrayList<Video> getFavorites(Context context) {
        // With nothing saved yet, "[]" yields an empty list rather than null.
        String json = preferences(context).getString(KEY_FAVORITES, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<Video>>() {}.getType());
    }

    public void addFavorite(Context context, Video video) {
        ArrayList<Video> favorites = getFavorites(context);
        // A video already stored under the same id changes nothing and skips the write.
        if (!favorites.contains(video)) {
            favorites.add(video);
            save(context, favorites);
        }
    }

    public void removeFavorite(Context context, Video video) {
        ArrayList<Video> favorites = getFavorites(context);
        // Removes the first entry with that id. The list is saved even when no entry matched.
        favorites.remove(video);
        save(context, favorites);
    }

    private void save(Context context, ArrayList<Video> favorites) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences(context).edit().putString(KEY_FAVORITES, new Gson().toJson(favorites)).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
