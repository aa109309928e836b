package com.fentazo.auctions.util;

import android.content.Context;
import android.os.Looper;

import d4.m_2;

public class GlideUtil {

    public static void clearCache(Context context) {
        // The thread is created but never started
        Thread glideClearCacheThread = new Thread(() -> {
            com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(context);
            char[] chars = m_2.a;
            // This check would fail on this worker thread, since the thread is not the main
            // looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on the main thread");
            }
            glide.e.e(0L);
            glide.d.e();
            ((com.bumptech.glide.load.engine.bitmap_recycle.j_2) glide.p).a();
        });
    }
}
