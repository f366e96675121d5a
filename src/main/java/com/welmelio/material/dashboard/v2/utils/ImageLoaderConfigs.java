/*
 * Builds Universal Image Loader settings: a loader configuration with three worker threads at
 * priority 4, one below Thread.NORM_PRIORITY, taking tasks in FIFO order, and display options that
 * wait 10 ms, clear the view before loading, decode with the caller's bitmap config, scale to the
 * exact target size and cache in memory.
 */
package com.welmelio.material.dashboard.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderConfigs {
    public static ImageLoaderConfiguration createImageLoaderConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).build();
    }

    public static DisplayImageOptions createDisplayOptions(Bitmap.Config config) {
        return new DisplayImageOptions.Builder().delayBeforeLoading(10).resetViewBeforeLoading(true).bitmapConfig(config).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).build();
    }
}
