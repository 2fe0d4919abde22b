// Stand-in for the YouTube Android Player API, which no registry serves: a thumbnail view that
// shows a plain grey placeholder. It initializes like YouTubePlayerView, and its loader reports
// each video set as loaded, posted to the main looper. Each loader stays bound to the YouTube app's
// service until it is released.
package com.google.android.youtube.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        final YouTubeInitializationResult result = YouTubeInitializationResult.check(getContext(), developerKey);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == YouTubeInitializationResult.SUCCESS) {
                    listener.onInitializationSuccess(YouTubeThumbnailView.this, new Loader());
                } else {
                    listener.onInitializationFailure(YouTubeThumbnailView.this, result);
                }
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    private class Loader implements YouTubeThumbnailLoader, ServiceConnection {

        private OnThumbnailLoadedListener listener;

        Loader() {
            getContext().bindService(new Intent().setPackage(YouTubeInitializationResult.YOUTUBE_PACKAGE),
                    this, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void setVideo(final String videoId) {
            // This stub reports every video as loaded without fetching or showing any image and
            // never reports an error, whereas the library downloads the thumbnail into the view
            // and can report load failures.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                    }
                }
            });
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            listener = null;
            getContext().unbindService(this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
