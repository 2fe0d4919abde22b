/*
 * A title, a video id and a category name, built by Gson from the bundled JSON or from the
 * favorites store, and compared by id alone.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.model;

/**
 * One video of a category. Two videos are equal when their video ids are.
 */
public class Video {

    private String title;
    private String videoId;
    private String categoryName;

    public Video(String title, String videoId, String categoryName) {
        this.title = title;
        this.videoId = videoId;
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean equals(Object o) {
        // Title and category are ignored, so the same id listed under two categories counts as one
        // favorite. A null videoId makes this throw.
        return o instanceof Video && videoId.equals(((Video) o).videoId);
    }

    @Override
    public int hashCode() {
        return videoId.hashCode();
    }
}
