// Stand-in for the YouTube Android Player API, which no registry serves: the player view. It
// initializes when the YouTube app is installed, answering later on the main looper, and shows the
// current video's id as text ("Playing <id>" once played).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private final StandInPlayer player = new StandInPlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubeInitializationResult result = YouTubeInitializationResult.check(getContext(), developerKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == YouTubeInitializationResult.SUCCESS) {
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                } else {
                    listener.onInitializationFailure(YouTubePlayerView.this, result);
                }
            }
        });
    }

    private class StandInPlayer implements YouTubePlayer {

        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private OnFullscreenListener fullscreenListener;
        private String currentVideoId;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        /**
         * Ignores the style, whereas the real player changes its controls with it.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideos(List<String> videoIds, int startIndex, int timeMillis) {
            if (startIndex < videoIds.size()) {
                cueVideo(videoIds.get(startIndex));
            }
        }

        @Override
        public void cueVideo(String videoId) {
            currentVideoId = videoId;
            setText(videoId);
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            if (currentVideoId == null) {
                return;
            }
            setText("Playing " + currentVideoId);
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
