package com.galmevan.common.utils;

import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into views with Glide; the view's scaleType decides the crop.
 */
public class ImageUtil {

    public static void displayImage(String url, ImageView imageView) {
        // Glide.with(view) ties the load to the view's activity or fragment, and a new load into
        // the same view replaces a pending one.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void displayBannerImage(String url, AppCompatImageView imageView) {
        // Same as displayImage; the banner view's scaleType decides the crop.
        displayImage(url, imageView);
    }
}
