/*
 * Which constructor is used decides whether this holds videos or an ad's image and link. The other
 * pair is left null.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.model;

import java.util.ArrayList;

/**
 * A category with its videos, or an ad row: name "" with the ad's image and link.
 */
public class Category {

    private String name;
    private ArrayList<Video> videos;
    private String imageUrl;
    private String linkUrl;

    public Category(String name, ArrayList<Video> videos) {
        this.name = name;
        this.videos = videos;
    }

    /**
     * Leaves videos null, so code reading getVideos has to tell ad rows apart first.
     */
    public Category(String name, String imageUrl, String linkUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
