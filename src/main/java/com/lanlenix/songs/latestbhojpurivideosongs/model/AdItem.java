/*
 * Gson fills both public fields from each entry of the bundled JSON's adItems list.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.model;

/**
 * An ad: its image and the link that a tap opens.
 */
public class AdItem {

    public String imageUrl;
    public String linkUrl;
}
