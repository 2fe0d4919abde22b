/*
 * Fetches one bitmap on AsyncTask's background thread and sets it on the view back on the main
 * thread.
 */
package com.lanlenix.songs.latestbhojpurivideosongs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given URL and shows it in the view. A failed download leaves the view
 * as it was.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public ImageDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only urls[0] is used, and try-with-resources closes the stream whether or not decoding
        // succeeds.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // decodeStream returns null for bytes it cannot decode, which onPostExecute treats
            // like a failed download.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
