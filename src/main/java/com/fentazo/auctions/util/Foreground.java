/*
 * Decides whether the app is on screen from the activity lifecycle callbacks it receives. A resume
 * marks the app foreground at once and remembers that activity. A pause only records the activity
 * and posts a check CHECK_DELAY ms later on the main thread. If no resume has cleared that pause
 * by then, runDelayedCheck marks the app background, so moving between two activities, where the
 * next resume comes within the delay, never reports background. Listeners hear of each change
 * once, when the flag flips.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether any activity of the app is on screen. A pause is confirmed after a short delay,
 * so moving from one activity to the next does not count as going to the background.
 */
public final class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public interface Callback {
        void invoke(Listener listener);
    }

    public static final long CHECK_DELAY = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private boolean foreground;
    /**
     * Set by a pause and cleared by any resume; the delayed check compares against it. Weak, so a
     * finished activity is not kept in memory.
     */
    private WeakReference<Activity> paused;
    private WeakReference<Activity> resumed;

    public boolean isForeground() {
        return foreground;
    }

    /**
     * The activity resumed last, or null once it is gone.
     */
    public Activity getResumedActivity() {
        return resumed != null ? resumed.get() : null;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void notifyListeners(Callback callback) {
        // Iterates over a copy, so a listener that adds a listener while being notified does not
        // disturb the loop.
        for (Listener listener : new ArrayList<>(listeners)) {
            callback.invoke(listener);
        }
    }

    /**
     * Runs after the delay that follows a pause: still paused on the same activity means the app
     * left the screen.
     */
    public static void runDelayedCheck(Foreground foreground, WeakReference activity) {
        // A resume in between nulls paused and fails this test, and a later pause of another
        // activity replaces paused and fails it too. If both references have been cleared, both
        // get() return null and the check still matches.
        if (foreground.foreground && foreground.paused != null && foreground.paused.get() == activity.get()) {
            foreground.foreground = false;
            foreground.notifyListeners(new ForegroundCallback(1));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = null;
        resumed = new WeakReference<>(activity);
        if (!foreground) {
            foreground = true;
            notifyListeners(new ForegroundCallback(0));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = new WeakReference<>(activity);
        handler.postDelayed(new SwitchedPairRunnable(0, this, new WeakReference<>(activity)), CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
