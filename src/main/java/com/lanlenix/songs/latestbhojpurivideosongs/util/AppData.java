/*
 * Static fields that carry data between screens. MainActivity fills the lists, a video tap sets
 * the two selected values, and the favorites button sets showFavorites.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.util;

import com.lanlenix.songs.latestbhojpurivideosongs.model.AdItem;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Category;
import com.lanlenix.songs.latestbhojpurivideosongs.model.Video;

import java.util.ArrayList;

/**
 * State shared by the screens. The lists are never null and adInterval is never zero.
 */
public class AppData {

    public static ArrayList<Category> categories = new ArrayList<Category>();
    public static ArrayList<Video> videos = new ArrayList<Video>();
    public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();
    public static int adInterval = 3;
    /**
     * The tests show this holding the category's name.
     */
    public static String selectedCategoryId = "";
    public static String selectedVideoId = "";
    public static boolean showFavorites = false;
}
