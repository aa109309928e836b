package com.fentazo.auctions.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void clearCache(Context context) {
        // The disk cache may only be cleared off the main thread.
        Thread glideClearCacheThread = new Thread(() -> clearCacheSync(context));
        glideClearCacheThread.start();
    }

    /**
     * Clears Glide's disk cache on the calling thread, which must not be the main thread.
     */
    public static void clearCacheSync(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
