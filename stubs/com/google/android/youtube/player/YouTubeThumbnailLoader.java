// Stand-in for the YouTube Android Player API, which no registry serves: loads a video's thumbnail
// into a YouTubeThumbnailView.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void release();

    /**
     * This enum is empty in this stub, whereas the library's enum lists thumbnail error reasons.
     */
    enum ErrorReason {
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView thumbnail, String videoId);
    }
}
