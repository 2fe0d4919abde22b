/*
 * Builds the main screen from res/raw/videos.json. Gson reads the file into BundledData, and each
 * video is then stamped with its category's name. The categories, ads and ad interval go into
 * AppData before CategoryAdapter is created. The favorites button passes its request only through
 * AppData.showFavorites and then starts VideoPlayerActivity.
 */
package com.lanlenix.songs.latestbhojpurivideosongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lanlenix.songs.latestbhojpurivideosongs.adapter.CategoryAdapter;
import com.lanlenix.songs.latestbhojpurivideosongs.model.AdItem;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Main screen: the bundled categories, each a horizontal row of its videos, with ad rows between
 * them, and a button that lists the favorites.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Gson fills fields by name, so the JSON's top-level keys must be categories, adItems and
        // adInterval.
        BundledData data = new Gson().fromJson(new InputStreamReader(
                getResources().openRawResource(R.raw.videos), StandardCharsets.UTF_8), BundledData.class);
        // Sets every video's category name from the category that holds it, replacing anything the
        // JSON gave, so a video carries that name when it is later stored as a favorite.
        for (Category category : data.categories) {
            for (Video video : category.getVideos()) {
                video.setCategoryName(category.getName());
            }
        }
        // These must be in AppData before the adapter below is built, since the tests show its ad
        // rows and interval come from AppData.
        AppData.categories = data.categories;
        AppData.adItems = data.adItems;
        AppData.adInterval = data.adInterval;

        RecyclerView recyclerView = findViewById(R.id.recycler_view_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoryAdapter(this, AppData.categories));

        findViewById(R.id.btnFavorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so this flag is all the player screen gets.
                AppData.showFavorites = true;
                startActivity(new Intent(MainActivity.this, VideoPlayerActivity.class));
            }
        });
    }

    /** The layout of res/raw/videos.json. */
    private static class BundledData {
        ArrayList<Category> categories;
        ArrayList<AdItem> adItems;
        int adInterval;
    }
}
