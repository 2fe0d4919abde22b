/*
 * Checks how CategoryAdapter places ad rows among seven empty categories with an interval of 3 and
 * two ads. One ad points at a real PNG in the cache, the other at a file that is never written. It
 * also checks that rebinding a holder clears what its previous row set. The AsyncTask executor
 * runs tasks inline, and idling the main looper then delivers the download results.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlenix.songs.latestbhojpurivideosongs.R;
import com.lanlenix.songs.latestbhojpurivideosongs.model.AdItem;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AdItem ad(String imageUrl, String linkUrl) {
        AdItem ad = new AdItem();
        ad.imageUrl = imageUrl;
        ad.linkUrl = linkUrl;
        return ad;
    }

    @Test
    public void adRowsCycleThroughTheAdsAndShowTheirDownloadedImage() throws Exception {
        File image = new File(context.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4 by 4 PNG is enough for decodeStream to return a bitmap.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppData.adInterval = 3;
        AppData.adItems = new ArrayList<AdItem>();
        AppData.adItems.add(ad(image.toURI().toString(), "link0"));
        // This file is never written, so its download fails and the image view stays empty.
        AppData.adItems.add(ad(new File(context.getCacheDir(), "missing.png").toURI().toString(), "link1"));
        ArrayList<Category> categories = new ArrayList<Category>();
        for (int i = 0; i < 7; i++) {
            categories.add(new Category("C" + i, new ArrayList<Video>()));
        }
        // Runs each task's background work on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        CategoryAdapter adapter = new CategoryAdapter(context, categories);

        // C0 C1 C2 ad1 C3 C4 C5 ad0 C6
        assertEquals(9, adapter.getItemCount());
        RecyclerView.ViewHolder[] holders = new RecyclerView.ViewHolder[9];
        ImageView[] images = new ImageView[9];
        for (int position = 0; position < 9; position++) {
            // Each position gets its own holder, so every row can be inspected after binding.
            holders[position] = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holders[position], position);
            images[position] = (ImageView) holders[position].itemView.findViewById(R.id.imgFreeApp);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The first ad row, at 3, shows ad1 with no image, and the second, at 7, shows ad0 with
        // the decoded one.
        assertEquals("link1", images[3].getTag());
        assertNull(images[3].getDrawable());
        assertEquals("link0", images[7].getTag());
        assertNotNull(images[7].getDrawable());
        // Category rows leave the ad image's tag unset.
        assertNull(images[6].getTag());

        // A recycled holder keeps nothing of the row it showed before.
        adapter.onBindViewHolder(holders[7], 8);
        // Rebinding the ad holder as category C6 clears its image and click listener, so
        // performClick returns false.
        assertNull(images[7].getDrawable());
        assertFalse(images[7].performClick());
        adapter.onBindViewHolder(holders[6], 3);
        // Rebinding category C5's holder as the ad row at 3 leaves no inner video adapter.
        assertNull(((RecyclerView) holders[6].itemView.findViewById(R.id.recycler_view_list)).getAdapter());
    }
}
