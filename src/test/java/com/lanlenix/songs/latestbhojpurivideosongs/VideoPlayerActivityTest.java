/*
 * Robolectric tests of VideoPlayerActivity driven through AppData and the YouTube stubs. Before
 * each test, selectCategory installs two categories and selects video b of Dance. Whether the
 * YouTube package is installed decides if the stub player initializes or reports SERVICE_MISSING.
 * The stub view shows the cued id, and "Playing <id>" once played, which playing reads back. The
 * tests cover the listing and cue, row taps, favorites, a lost connection, the install dialog,
 * other errors and the back button.
 */
package com.lanlenix.songs.latestbhojpurivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.lanlenix.songs.latestbhojpurivideosongs.util.FavoritesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void selectCategory() {
        ArrayList<Video> dance = new ArrayList<Video>();
        // The empty id sits between a and b, so the list shows three rows while only two ids are
        // cued.
        for (String id : new String[] {"a", "", "b"}) {
            dance.add(new Video("Title " + id, id, "Dance"));
        }
        AppData.categories = new ArrayList<Category>();
        // An empty category placed first means Dance has to be found by name, not by position.
        AppData.categories.add(new Category("Holi", new ArrayList<Video>()));
        AppData.categories.add(new Category("Dance", dance));
        AppData.selectedCategoryId = "Dance";
        AppData.selectedVideoId = "b";
        AppData.showFavorites = false;
    }

    /**
     * Registers the package that the stubs look up, so YouTube initialization succeeds.
     * MainActivityTest and StartApp reuse this.
     */
    static void installYouTube(Context context) {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(context.getPackageManager()).installPackage(youtube);
    }

    private VideoPlayerActivity startPlayer() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        // Delivers the stub's posted initialization callback, so the player is ready before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String playing(Activity activity) {
        return ((TextView) activity.findViewById(R.id.youtube_view)).getText().toString();
    }

    private static ToggleButton favoriteToggle(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listVideo);
        // Builds a fresh row from the adapter instead of reading a laid-out child, so any position
        // works.
        View row = list.getAdapter().getView(position, null, list);
        return (ToggleButton) row.findViewById(R.id.imgbtnFavorite);
    }

    @Test
    public void listsTheCategoryAndPlaysFromTheSelectedVideo() {
        installYouTube(context);
        VideoPlayerActivity activity = startPlayer();

        assertEquals(3, ((ListView) activity.findViewById(R.id.listVideo)).getCount());
        // "b" is the second of the ids cued, as the empty id is skipped.
        assertEquals("Playing b", playing(activity));
        // Each row's thumbnail loader is released once its thumbnail has loaded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void rowTapPlaysThatVideo() {
        installYouTube(context);
        VideoPlayerActivity activity = startPlayer();
        ListView list = (ListView) activity.findViewById(R.id.listVideo);

        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals("a", AppData.selectedVideoId);
        assertEquals("Playing a", playing(activity));

        // A reopened screen without a ready player leaves the earlier screen's player alone.
        shadowOf(context.getPackageManager()).removePackage("com.google.android.youtube");
        // Without the package this screen's player never initializes. Tapping its third row must
        // leave the first screen's player showing a.
        ListView reopened = (ListView) Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().findViewById(R.id.listVideo);
        reopened.performItemClick(reopened.getChildAt(2), 2, 2);
        assertEquals("Playing a", playing(activity));
    }

    @Test
    public void favoriteToggleIsStoredAndShownOnLaterScreens() {
        // No installYouTube here, since favorites don't depend on the player.
        ToggleButton toggle = favoriteToggle(startPlayer(), 0);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // Favorites persist in SharedPreferences across the activities built within one test.
        assertEquals("a", new FavoritesStore().getFavorites(context).get(0).getVideoId());

        VideoPlayerActivity again = startPlayer();
        toggle = favoriteToggle(again, 0);
        assertTrue(toggle.isChecked());
        // A checked toggle takes favourite_icon_48 as its background.
        assertEquals(R.drawable.favourite_icon_48, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // Row 2 holds b, which was never added.
        assertFalse(favoriteToggle(again, 2).isChecked());

        toggle.performClick();
        assertTrue(new FavoritesStore().getFavorites(context).isEmpty());
        assertFalse(favoriteToggle(startPlayer(), 0).isChecked());
    }

    @Test
    public void withoutConnectionShowsTheErrorAndCuesNothing() {
        installYouTube(context);
        // A null active network makes ConnectivityUtil report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        VideoPlayerActivity activity = startPlayer();

        assertEquals(context.getString(R.string.errorNoInternet), ShadowToast.getTextOfLatestToast());
        // Nothing was cued, so the stub view's text stays empty.
        assertEquals("", playing(activity));
    }

    @Test
    public void recoverableErrorDialogStartsThePlayerAgain() {
        // Without the package the stub reports SERVICE_MISSING, which is user-recoverable, so the
        // stub's install dialog is shown.
        VideoPlayerActivity activity = startPlayer();
        assertEquals("", playing(activity));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // The stub dialog starts the install with the request code the activity passed, here 1.
        assertEquals(1, install.requestCode);

        installYouTube(context);
        // With the package now present, this result makes the activity initialize again and cue b.
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing b", playing(activity));
    }

    @Test
    public void otherErrorsShowOhNo() {
        VideoPlayerActivity activity = startPlayer();

        // Passing a null provider works, so this failure path never touches the provider.
        activity.onInitializationFailure(null, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);

        // The toast is "Oh no! " followed by the enum constant's name.
        assertEquals("Oh no! DEVELOPER_KEY_INVALID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesFullscreenInLandscapeAndTheScreenOtherwise() {
        VideoPlayerActivity withoutPlayer = startPlayer();
        // In landscape with no player ready, back still finishes the screen.
        shadowOf(withoutPlayer.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        withoutPlayer.onBackPressed();
        assertTrue(withoutPlayer.isFinishing());

        installYouTube(context);
        VideoPlayerActivity activity = startPlayer();
        // Set directly instead of through the player's fullscreen listener.
        activity.isFullscreen = true;

        // The display is still rotated, so in landscape and fullscreen back only leaves
        // fullscreen.
        activity.onBackPressed();
        assertFalse(activity.isFullscreen);
        assertFalse(activity.isFinishing());

        // In portrait, back finishes the screen.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
