/* Small replacement (stubs/) for the ImageLoader library, which no registry serves: it hands on to Glide. */
package com.imageloader.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
