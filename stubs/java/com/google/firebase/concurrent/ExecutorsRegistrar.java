// Stands in for Firebase's executors registrar (com.google.firebase:firebase-common), which this
// build does not have: the shared executors its factories give, made on first use.
package com.google.firebase.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.auth0.android.provider.h_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    private static ExecutorService background;
    private static ExecutorService lite;
    private static ExecutorService blocking;

    /**
     * The background executor, one thread per processor.
     */
    public static synchronized Object h(h_2 container) {
        if (background == null) {
            // container is ignored, and the pools are plain JDK ones, without the library's named,
            // prioritised threads.
            background = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return background;
    }

    /**
     * The executor for short work, one thread per processor.
     */
    public static synchronized Object a(h_2 container) {
        if (lite == null) {
            lite = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()));
        }
        return lite;
    }

    /**
     * The executor for blocking work, as many threads as needed.
     */
    public static synchronized Object f(h_2 container) {
        if (blocking == null) {
            blocking = Executors.newCachedThreadPool();
        }
        return blocking;
    }

    /**
     * The executor that runs work on the main thread.
     */
    public static Object e(h_2 container) {
        Handler handler = new Handler(Looper.getMainLooper());
        // A new Handler and executor are made on each call, unlike the library's one shared
        // main-thread executor.
        return (Executor) handler::post;
    }
}
