/*
 * Supplies the horizontal video rows inside each category row. Binding sets a video's id and title
 * as text and starts loading its YouTube thumbnail. Tapping a row reads the id back from its text
 * view, stores it with a category name in AppData, clears the favorites flag and opens
 * VideoPlayerActivity. That activity then uses those AppData values to pick the category to list
 * and the video to start.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlenix.songs.latestbhojpurivideosongs.R;
import com.lanlenix.songs.latestbhojpurivideosongs.VideoPlayerActivity;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Shared by the whole adapter and overwritten with the category of whichever item was bound
     * last; every row's click reads it at click time.
     */
    String currentCategoryId = "";
    private Context context;
    private ArrayList<Video> videos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoViewHolder) holder, position);
    }

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        super();
        // The list is kept, not copied, so changes to the caller's list show up here.
        this.videos = videos;
        this.context = context;
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the root's layout attributes are not applied against the
        // RecyclerView.
        View viewVideo = inflater.inflate(R.layout.activity_videocategory_videoitem, null);
        return new VideoViewHolder(viewVideo);
    }

    public void bindViewHolder(VideoViewHolder holder, int position) {

        Video video = videos.get(position);
        // Final copy so the anonymous initializer below can use it when initialization completes.
        final String videoId = video.getVideoId();
        holder.videoIdView.setText(video.getVideoId());
        holder.titleView.setText(video.getTitle());
        this.currentCategoryId = video.getCategoryName();

        final ThumbnailLoadedListener thumbnailListener = new ThumbnailLoadedListener();

        // The thumbnail view is initialized again on every bind, and the loader is set to this
        // item's id once that succeeds. Each loader is released once its thumbnail has loaded.
        holder.thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                thumbnailListener.loader = loader;
                loader.setVideo(videoId);
                loader.setOnThumbnailLoadedListener(thumbnailListener);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        protected TextView videoIdView;
        /**
         * Field initializers run after super(itemView) in the constructor, so itemView is already
         * set when this lookup runs.
         */
        YouTubeThumbnailView thumbnailView = itemView.findViewById(R.id.youtube_thumbnail);
        protected TextView titleView = null;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.videoIdView = itemView.findViewById(R.id.tvgetVideoId);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the row's text view, which bindViewHolder filled with the
                    // video id.
                    AppData.selectedVideoId = videoIdView.getText().toString();
                    // currentCategoryId is read at click time, so it holds the category of the
                    // item bound most recently, not necessarily this row's.
                    AppData.selectedCategoryId = currentCategoryId;
                    // Clearing showFavorites makes VideoPlayerActivity list the selected category
                    // instead of favorites.
                    AppData.showFavorites = false;

                    Context context = v.getContext();
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    class ThumbnailLoadedListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        /**
         * Set in onInitializationSuccess before this listener is registered, so it is non-null
         * when either callback runs.
         */
        YouTubeThumbnailLoader loader;

        public void onThumbnailError(YouTubeThumbnailView thumbnail, YouTubeThumbnailLoader.ErrorReason errorReason) {
            loader.release();
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView thumbnail, String videoId) {
            thumbnail.setVisibility(View.VISIBLE);
            loader.release();
        }
    }
}
