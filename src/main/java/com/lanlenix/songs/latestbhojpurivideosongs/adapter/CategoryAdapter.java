/*
 * Builds the rows of a vertical category list, placing an ad row between categories at a fixed
 * interval. Each row is bound either as an ad image with a link or as a titled horizontal list of
 * that category's videos. Ad rows are Category objects with an empty name, and bindViewHolder
 * tells the two kinds apart by that empty name alone. The video lists use VideoAdapter, whose
 * clicks open the player.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenix.songs.latestbhojpurivideosongs.R;
import com.lanlenix.songs.latestbhojpurivideosongs.model.AdItem;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;
import com.lanlenix.songs.latestbhojpurivideosongs.util.AppData;
import com.lanlenix.songs.latestbhojpurivideosongs.util.ImageDownloadTask;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Categories and ad rows in display order, built once in the constructor.
     */
    private ArrayList<Category> items;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryViewHolder) holder, position);
    }

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        super();
        this.context = context;

        items = new ArrayList<Category>();

        int adCurrentIndex = 0;

        // An ad row is added before category i when i is not 0 and is a multiple of
        // AppData.adInterval. adInterval must be nonzero, since the modulo runs before the
        // empty-ads check. The index is advanced before use and wraps to 0. With interval 3, two
        // ads and seven categories, the rows are c0, c1, c2, ad1, c3, c4, c5, ad0, c6.
        for(int i=0;i<categories.size(); i++) {
            // Insert an ad row every adInterval categories
            if(i!=0 && i % AppData.adInterval==0 && !AppData.adItems.isEmpty()) {
                adCurrentIndex++;
                if(adCurrentIndex == AppData.adItems.size()) {
                    adCurrentIndex = 0;
                }

                AdItem adItem = AppData.adItems.get(adCurrentIndex);
                items.add(new Category("", adItem.imageUrl, adItem.linkUrl));
            }

            // Each category is rebuilt as a new Category with the same name and the same video
            // list.
            String catId = categories.get(i).getName();
            ArrayList<Video> videos = categories.get(i).getVideos();
            items.add(new Category(catId, videos));
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View viewCategory = inflater.inflate(R.layout.activity_videocategory, parent, false);
        return new CategoryViewHolder(viewCategory);
    }

    public void bindViewHolder(CategoryViewHolder holder, int position) {

        String catId = items.get(position).getName();

        // An empty name marks an ad row made in the constructor; a real category with an empty
        // name would also be shown as an ad.
        if(catId.equals("")) {

            holder.titleView.setText("");
            // A recycled holder may still show a category's videos.
            holder.recyclerView.setAdapter(null);
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(holder.imageView);
            imageDownloadTask.execute(items.get(position).getImageUrl());
            holder.imageView.setOnClickListener(new LinkClickListener());
            // The link URL travels on the view's tag, and LinkClickListener reads it back on
            // click.
            holder.imageView.setTag(items.get(position).getLinkUrl());
        }
        else {

            ArrayList<Video> videos = items.get(position).getVideos();
            holder.titleView.setText(catId);
            // A recycled holder may still show an ad's image and open its link.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            VideoAdapter videoAdapter = new VideoAdapter(context, videos);
            // Each bind builds a new VideoAdapter and layout manager for this row.
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.setAdapter(videoAdapter);
            holder.recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected RecyclerView recyclerView = null;
        protected TextView titleView = null;
        private ImageView imageView = null;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recycler_view_list);
            this.titleView = itemView.findViewById(R.id.itemTitle);
            this.imageView = itemView.findViewById(R.id.imgFreeApp);
        }
    }

    class LinkClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the ad's link URL set in bindViewHolder; it is opened with an ACTION_VIEW
            // intent from the adapter's context.
            String url = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
