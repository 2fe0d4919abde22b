/*
 * Backs the ListView beside the player. It copies the given videos, replaces the shared
 * AppData.videos with that copy, and builds one row per video. Rows with an empty id are free-app
 * rows whose click listeners do nothing; other rows show a title, a YouTube thumbnail and a
 * favorite toggle. The toggle keeps the row's position in its tag, and FavoriteToggleListener uses
 * it to add or remove that video through FavoritesStore. isFavorite reads the store again for each
 * row.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlenix.songs.latestbhojpurivideosongs.R;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.lanlenix.songs.latestbhojpurivideosongs.util.FavoritesStore;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVideoAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ImageView freeAppImage = null;
    private TextView freeAppText = null;

    /**
     * Copy of the videos passed in; row positions index this list and AppData.videos alike.
     */
    private List<Video> videos;
    private FavoritesStore favoritesStore;

    public FavoriteVideoAdapter(Context context, ArrayList<Video> videos) {

        inflater = LayoutInflater.from(context);
        this.context = context;

        this.videos = new ArrayList<Video>();
        this.favoritesStore = new FavoritesStore();

        MobileAds.initialize(this.context, "YOUR_ADMOB_APP_ID");

        // Each video is rebuilt from its title, id and category name, so later changes to the
        // caller's list do not reach these rows.
        for (int i = 0; i < videos.size(); i++) {

            Video original = videos.get(i);
            this.videos.add(new Video(original.getTitle(), original.getVideoId(), original.getCategoryName()));
        }

        // VideoPlayerActivity cues videos and resolves row clicks through AppData.videos, so it
        // must hold exactly this list in this order.
        AppData.videos.clear();
        AppData.videos.addAll(this.videos);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; code that needs the video uses the position with
        // AppData.videos or this adapter's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a fresh row and a fresh holder.
        VideoItemHolder viewHolder = new VideoItemHolder();

        View view = inflater.inflate(R.layout.activity_videoplayer_videoitem, null);

        // An empty id marks a free-app row, which gets no title, thumbnail or favorite toggle.
        if (this.videos.get(position).getVideoId().equals("")) {

            freeAppImage = view.findViewById(R.id.imgFreeApp);
            freeAppText = view.findViewById(R.id.txtFreeApp);

            if (freeAppImage != null) {
                freeAppImage.setOnClickListener(new FreeAppImageClickListener());
            }

            if (freeAppText != null) {
                freeAppText.setOnClickListener(new FreeAppTextClickListener());
            }
        } else {

            final Video video = this.videos.get(position);
            viewHolder.favoriteButton = view.findViewById(R.id.imgbtnFavorite);
            viewHolder.titleView = view.findViewById(R.id.title);
            viewHolder.thumbnailView = view.findViewById(R.id.thumbnailVideo);

            viewHolder.titleView.setText(video.getTitle());
            // The position is stored as text and parsed back by FavoriteToggleListener to find the
            // video.
            viewHolder.favoriteButton.setTag("" + position);

            // The checked state and the icon are set together, so the toggle's state and look
            // match what the store holds.
            if (isFavorite(video)) {
                viewHolder.favoriteButton.setChecked(true);
                viewHolder.favoriteButton.setBackgroundResource(R.drawable.favourite_icon_48);
            } else {
                viewHolder.favoriteButton.setChecked(false);
                viewHolder.favoriteButton.setBackgroundResource(R.drawable.favourite_icon_white_48);
            }

            viewHolder.favoriteButton.setOnClickListener(new FavoriteToggleListener());

            // Load thumbnail
            final ListThumbnailListener thumbnailListener = new ListThumbnailListener();

            // The thumbnail view is initialized for each new row, and once that succeeds the
            // loader is pointed at this row's video id.
            viewHolder.thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {

                @Override
                public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                    thumbnailListener.loader = loader;
                    loader.setVideo(video.getVideoId());
                    loader.setOnThumbnailLoadedListener(thumbnailListener);
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
                }
            });
        }

        return view;
    }

    /**
     * Reads the whole favorites list from the store on each call, so binding n rows reads it n
     * times. A null list counts as not favorite, and matching relies on Video.equals.
     */
    public boolean isFavorite(Video video) {
        List<Video> favorites = favoritesStore.getFavorites(context);

        if (favorites != null)
            for (Video fav : favorites) {
                if (fav.equals(video)) {
                    return true;
                }
            }

        return false;
    }

    class FreeAppImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    class FreeAppTextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    class FavoriteToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // v is the toggle itself, so looking up its own id returns v. A ToggleButton flips its
            // checked state before its click listener runs, so isChecked is the new state.
            ToggleButton favorite = v.findViewById(R.id.imgbtnFavorite);
            int i = Integer.parseInt(favorite.getTag().toString());

            if (favorite.isChecked()) {
                // The position i taken from the tag indexes this adapter's copied list.
                favoritesStore.addFavorite(v.getContext(), videos.get(i));
                favorite.setBackgroundResource(R.drawable.favourite_icon_48);
            } else {
                favoritesStore.removeFavorite(v.getContext(), videos.get(i));
                favorite.setBackgroundResource(R.drawable.favourite_icon_white_48);
            }
        }
    }

    public class VideoItemHolder {

        ToggleButton favoriteButton;
        YouTubeThumbnailView thumbnailView;
        TextView titleView;
    }

    class ListThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        // The row loads one thumbnail, so its loader is released once that is done.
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
