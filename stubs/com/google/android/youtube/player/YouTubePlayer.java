// Stand-in for the YouTube Android Player API, which no registry serves: the player's interface,
// with the members this app calls. YouTubePlayerView hands out the player.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStyle(PlayerStyle style);

    void cueVideos(List<String> videoIds, int startIndex, int timeMillis);

    void cueVideo(String videoId);

    void play();

    void setFullscreen(boolean fullscreen);

    /**
     * Empty in this stub, unlike the real enum, which lists reasons such as NOT_PLAYABLE.
     */
    enum ErrorReason {
    }

    /**
     * Only DEFAULT here. The real enum also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
