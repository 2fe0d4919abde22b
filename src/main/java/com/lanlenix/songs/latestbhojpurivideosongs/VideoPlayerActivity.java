/*
 * Plays YouTube videos from the list shared in AppData and shows that list beside the player.
 * onCreate takes its videos either from the category whose name equals AppData.selectedCategoryId
 * or from the favorites store. It hands them to FavoriteVideoAdapter, which also copies them into
 * AppData.videos. Once the player initializes, every non-empty id in AppData.videos is cued,
 * starting at AppData.selectedVideoId; tapping a row cues that one video instead. The fullscreen
 * flag kept by FullscreenListener decides whether Back leaves fullscreen or leaves the activity.
 */
package com.lanlenix.songs.latestbhojpurivideosongs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlenix.songs.latestbhojpurivideosongs.adapter.FavoriteVideoAdapter;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.lanlenix.songs.latestbhojpurivideosongs.util.ConnectivityUtil;
import com.lanlenix.songs.latestbhojpurivideosongs.util.FavoritesStore;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStyle;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends YouTubeBaseActivity implements OnInitializedListener {

	private PlayerStateListener stateListener;
    private PlaybackListener playbackListener;
	private ArrayList<Video> videos;
	private ListView listView;
	private YouTubePlayerView playerView;
	/**
	 * The player handed to this activity's onInitializationSuccess. It stays null until
	 * initialization succeeds.
	 */
	private YouTubePlayer player;
	private ProgressDialog progressDialog;
	private FavoritesStore favoritesStore;
	/**
	 * Written only by FullscreenListener, which is registered when the player is set up fresh;
	 * read by onBackPressed.
	 */
	boolean isFullscreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobileAds.initialize(this,
				"YOUR_ADMOB_APP_ID");

		// This must be added before setContentView()
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_videoplayer);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		playerView = this.findViewById(R.id.youtube_view);
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

		stateListener = new PlayerStateListener();
        playbackListener = new PlaybackListener();

        videos = new ArrayList<Video>();

		listView = findViewById(R.id.listVideo);
		showProgress();
		
		// If no category's name matches selectedCategoryId, videos stays the empty list created
		// above, so the list and the cue list are both empty.
		if(!AppData.showFavorites) {
			for (Category c : AppData.categories) {
				if (c.getName().equals(AppData.selectedCategoryId)) {
					videos = c.getVideos();
					break;
				}
			}
		} else {
			favoritesStore = new FavoritesStore();
			videos = favoritesStore.getFavorites(this);
		}
		
		// The adapter copies these videos into AppData.videos, and both the cue list and row
		// clicks index AppData.videos, so row positions line up with it.
		listView.setAdapter(new FavoriteVideoAdapter(this, videos));
		listView.setOnItemClickListener(new VideoItemClickListener());
		hideProgress();
	}

	@Override
	public void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored) {
		
		this.player = player;

        // The listeners are attached before the connectivity check, so they are in place even when
        // nothing gets cued.
        player.setPlayerStateChangeListener(stateListener);
        player.setPlaybackEventListener(playbackListener);
        
        if(!ConnectivityUtil.isConnected(this)) {
        	Toast.makeText(this, R.string.errorNoInternet, Toast.LENGTH_LONG).show();	
        	return;
        }

        // For a restored player nothing is cued here and no fullscreen listener is registered.
        if (!wasRestored) {
			player.setPlayerStyle(PlayerStyle.DEFAULT);

			// Construct list of the ids of all videos in the current list

			int cnt = 0;
			int selectedVideoIndex = 0;
			List<String> allVideos = new ArrayList<String>();
			// cnt counts only kept ids, so selectedVideoIndex indexes allVideos rather than
			// AppData.videos. For ids "a", "", "b", "c" with "c" selected, allVideos is a, b, c
			// and the index is 2. If no id matches, playback starts at index 0.
			for(Video v : AppData.videos) {
        		// Ignore empty video ids
        		if(v.getVideoId().equals("")) {
        			continue;
        		}

				allVideos.add(v.getVideoId());

				// If current selected videoId matches, keep track of its index.
				if(v.getVideoId().equals(AppData.selectedVideoId)) {
					selectedVideoIndex = cnt;                                       
				}

				cnt++;
			}

			// Lets load the entire video list so we can press next next to go to next video.
			player.cueVideos(allVideos, selectedVideoIndex, 0);
			player.play();
			player.setOnFullscreenListener(new FullscreenListener());
		}
	}

	@Override
	public void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason) {
		// The request code 1 passed to getErrorDialog is what onActivityResult checks before it
		// retries initialization.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1).show();
		} else {
			String errorMessage = "Oh no! " + errorReason.toString();
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// Any result coming back from the error dialog opened with request code 1 starts a new
		// initialize call on the same view.
		if(requestCode == 1) {
			this.getPlayerView().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}

	protected YouTubePlayer.Provider getPlayerView() {
		return playerView;
	}
	
	private final class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {

		@Override
		public void onAdStarted() {
			
		}

		@Override
		public void onError(ErrorReason reason) {
			
		}

		@Override
		public void onLoaded(String videoId) {
			// Starts playback as soon as a cued video has loaded, so a cue from a row click or
			// from the initial list plays without a tap.
			player.play();
		}

		@Override
		public void onLoading() {
			
		}

		@Override
		public void onVideoEnded() {
			
		}

		@Override
		public void onVideoStarted() {
			
		}
	}
	
	private final class PlaybackListener implements YouTubePlayer.PlaybackEventListener {

		@Override
		public void onBuffering(boolean isBuffering) {
			
		}

		@Override
		public void onPaused() {
			logEvent("Paused");
		}

		@Override
		public void onPlaying() {
			logEvent("Playing");
		}

		@Override
		public void onSeekTo(int newPositionMillis) {
			
		}

		@Override
		public void onStopped() {
			logEvent("Stopped");
		}
	}
	
	/**
	 * Called by PlaybackListener with "Paused", "Playing" or "Stopped"; the body does nothing with
	 * the text.
	 */
	private void logEvent(String eventText) {
	}
	
	@Override
	public void onBackPressed() {
		Display display = this.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		// Rotations 90 and 270 leave player fullscreen when it is fullscreen. Every other case
		// leaves the activity.
		switch (rotation){
		    case Surface.ROTATION_0:
		        // Portrait mode: leave the activity.
		        super.onBackPressed();
		        break;
		    case Surface.ROTATION_180:
		    	super.onBackPressed();
		    	break;
		    case Surface.ROTATION_270:
		    case Surface.ROTATION_90:
		    	// Leaving fullscreen uses up this Back press, so a second press is needed to leave
		    	// the activity.
		    	if (isFullscreen) {
		    		player.setFullscreen(false);
		    	} else {
		    		super.onBackPressed();
		    	}
		    	break;
		    default:
		    	super.onBackPressed();
		    	break;
		};		
	}
	
	class VideoItemClickListener implements OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The position indexes AppData.videos directly, which matches the rows because the
			// adapter filled AppData.videos from the same list in the same order.
			Video video = AppData.videos.get(position);
            // The id is stored before the empty check, so tapping an empty-id row still changes
            // AppData.selectedVideoId.
            AppData.selectedVideoId = video.getVideoId();
            
			if(video.getVideoId().equals(""))
				return;

			// player stays null until onInitializationSuccess runs; before that a click only
			// updates the selected id.
			if(player != null) {
				player.setPlayerStyle(PlayerStyle.DEFAULT);
				// cueVideo replaces the whole cued list with this single video, so next and
				// previous no longer step through the list.
				player.cueVideo(AppData.selectedVideoId);
				player.play();
			}
		}
	}

	private void showProgress() {
		if(!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void hideProgress() {
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	class FullscreenListener implements YouTubePlayer.OnFullscreenListener {
		public void onFullscreen(boolean _isFullscreen) {
			isFullscreen = _isFullscreen;
		}
	}

}
