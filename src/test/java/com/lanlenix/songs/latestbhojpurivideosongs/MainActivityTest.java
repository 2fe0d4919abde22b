/*
 * Robolectric tests that start MainActivity on the real bundled JSON. They check the category
 * list, an ad row, taps on an ad and on a video, and the favorites button. AppData is static and
 * keeps its values between tests, so startMain resets showFavorites and builds a fresh activity
 * each time. row and firstVideo reach views through RecyclerView holders, so they only work for
 * positions that are already laid out.
 */
package com.lanlenix.songs.latestbhojpurivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.lanlenix.songs.latestbhojpurivideosongs.util.FavoritesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startMain() {
        // The YouTube stubs succeed only when this package is present.
        VideoPlayerActivityTest.installYouTube(RuntimeEnvironment.getApplication());
        AppData.showFavorites = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, such as the stub's initialization callbacks, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_categories);
        // A position that isn't laid out gives a null holder, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View firstVideo() {
        return ((RecyclerView) row(0).findViewById(R.id.recycler_view_list)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBundledCategoriesWithAnAdRowBeforeTheAdIntervalth() {
        assertEquals("New Songs", text(row(0), R.id.itemTitle));
        assertEquals("Dance Songs", text(row(1), R.id.itemTitle));
        assertEquals("New Song 1", text(firstVideo(), R.id.tvTitle));
        assertEquals(View.VISIBLE, firstVideo().findViewById(R.id.youtube_thumbnail).getVisibility());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // The bundled JSON sets 2, so an ad row follows every two categories: positions 0 and 1
        // are categories and 2 is the first ad row.
        assertEquals(2, AppData.adInterval);
        assertEquals("", text(row(2), R.id.itemTitle));
        // The ad image's tag holds the link that the tap test expects to be opened.
        assertEquals("https://example.com/second", row(2).findViewById(R.id.imgFreeApp).getTag());
        // Five categories and an ad row before the third and the fifth.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler_view_categories)).getAdapter().getItemCount());
    }

    @Test
    public void adTapViewsItsLink() {
        row(2).findViewById(R.id.imgFreeApp).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/second", intent.getDataString());
    }

    @Test
    public void videoTapOpensThePlayerForThatVideoAndCategory() {
        firstVideo().performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The tap records the video id and its category's name in AppData, not in the intent.
        assertEquals("new00000001", AppData.selectedVideoId);
        assertEquals("New Songs", AppData.selectedCategoryId);
    }

    @Test
    public void favoritesButtonListsTheStoredFavorites() {
        // Stored directly through FavoritesStore, so the favorite need not appear in the bundled
        // list.
        new FavoritesStore().addFavorite(activity, new Video("Holi Song 2", "holi0000002", "Holi Songs"));

        activity.findViewById(R.id.btnFavorites).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(AppData.showFavorites);
        // Builds the player from the captured intent to see what it lists while showFavorites is
        // set.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ListView list = (ListView) player.findViewById(R.id.listVideo);
        assertEquals(1, list.getCount());
        assertEquals("Holi Song 2", text(list.getChildAt(0), R.id.title));
    }
}
