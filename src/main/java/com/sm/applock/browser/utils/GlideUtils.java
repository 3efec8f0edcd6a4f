/*
 * Loads an image URL into an ImageView with Glide, keeping memory caching on and showing the given
 * drawable if loading fails; exceptions thrown while starting the request are only printed.
 */
package com.sm.applock.browser.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void showImage(Context context,String url, ImageView imageView, int placeholderErrorImage) {
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .error(placeholderErrorImage);
            Glide.with(context).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
