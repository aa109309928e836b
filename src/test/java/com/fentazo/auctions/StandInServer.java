/*
 * Keeps JVM-wide test state in static fields: one AuctionsStandInServer on port 8089, the stop
 * action for whichever sandbox holds that port, and the user controller registered on the event
 * bus. Each test calls ensureStarted before building any activity. That call resets the server,
 * unregisters the last controller from EventBus, clears the sign-in and gets the bus's main-thread
 * poster running again. awaitMain runs the Robolectric main looper until a condition holds, and
 * Events subscribes to the default bus so tests can block until an event of a given type has been
 * posted.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;

import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stub.backend.AuctionsStandInServer;

/**
 * Test support: the stand-in backend, started once per JVM on the port the app's server_url
 * setting names, and a recorder of the events posted on the default bus.
 */
public final class StandInServer {
    /**
     * One bound, 15 seconds, shared by awaitMain and Events.await.
     */
    private static final long TIMEOUT_MS = 15000;
    private static AuctionsStandInServer server;
    /**
     * System properties are shared by every sandbox's class loader, unlike this class's statics,
     * so the port owner's stop action is kept there.
     */
    private static final String PORT_OWNER = "com.fentazo.auctions.StandInServer.stop";
    private static Runnable stopper;
    private static Object appController;

    private StandInServer() {
    }

    /** Starts the server on first use and puts its data back to the seed; also signs the app out. */
    public static synchronized AuctionsStandInServer ensureStarted() {
        // Each Robolectric sandbox (one per SDK and graphics mode) loads its own copy of this class:
        // the port goes to the sandbox that asks, stopping the server of the one that had it.
        if (server == null || System.getProperties().get(PORT_OWNER) != stopper) {
            final Object owner = System.getProperties().get(PORT_OWNER);
            if (owner instanceof Runnable) {
                ((Runnable) owner).run();
            }
            // Any previous owner has just been stopped, so the port is free for this sandbox's
            // server.
            server = AuctionsStandInServer.start(8089);
            stopper = server::stop;
            System.getProperties().put(PORT_OWNER, stopper);
        }
        // Runs on every call, not only after a start, so each test begins from the seed data.
        server.reset();
        // The bus outlives each test's application; only the current app's controller listens.
        if (appController != null && EventBus.getDefault().isRegistered(appController)) {
            EventBus.getDefault().unregister(appController);
        }
        // Remembered so the next call can unregister it once a new application replaces it.
        appController = BaseApplication.getAppInstance().getUserController();
        // Tests start signed out; signIn has to be called after this.
        AuthController.getInstance().clearAuthType();
        restartMainThreadDelivery();
        return server;
    }

    /**
     * Robolectric empties the main looper between tests, so a bus delivery queued at the end of the
     * last test would leave the bus's main-thread poster waiting for a message that never comes:
     * one message lets it drain its queue and wait again.
     */
    private static void restartMainThreadDelivery() {
        try {
            // Read by its field name through reflection; if EventBus has no such field this throws
            // IllegalStateException.
            final Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            final Handler poster = (Handler) field.get(EventBus.getDefault());
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the app in as a seeded user. */
    public static void signIn(String email, String password) throws Exception {
        AuthController.getInstance().login(email, password);
    }

    /** Records every event posted on the default bus, from any thread. */
    public static final class Events {
        /**
         * Guarded by its own monitor, because onEvent may run on any posting thread.
         */
        private final List<Object> seen = new ArrayList<>();

        public Events() {
            // Events posted before construction are not recorded, so tests create the recorder
            // before starting the work they wait for.
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object event) {
            synchronized (seen) {
                seen.add(event);
                // Wakes any await blocked on the list.
                seen.notifyAll();
            }
        }

        /** Adds the job to the app's JobManager and waits for the first event of the given type. */
        public <T> T run(com.path.android.jobqueue.Job job, Class<T> type) throws InterruptedException {
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(job);
            return await(type);
        }

        public <T> T await(Class<T> type) throws InterruptedException {
            final long end = System.currentTimeMillis() + TIMEOUT_MS;
            synchronized (seen) {
                while (true) {
                    // Scans the whole list every time, so an event posted before await was called
                    // still counts; the earliest match wins.
                    for (Object e : seen) {
                        if (type.isInstance(e)) {
                            return type.cast(e);
                        }
                    }
                    final long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        // fail throws an AssertionError, which ends the loop.
                        fail("no " + type.getSimpleName() + " posted; saw " + seen);
                    }
                    // wait releases the lock so onEvent can add events; a wake-up without a match
                    // just goes round the loop again.
                    seen.wait(left);
                }
            }
        }

        /** Types of the events posted so far. */
        public List<Class<?>> types() {
            synchronized (seen) {
                final List<Class<?>> out = new ArrayList<>();
                for (Object e : seen) {
                    out.add(e.getClass());
                }
                return out;
            }
        }

        /**
         * Also delivers what is still queued for the main thread: the bus would not post there again
         * if the test ended with its delivery pending.
         */
        public void close() {
            // Unregistering before the idle means events posted while it runs are not recorded.
            EventBus.getDefault().unregister(this);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, for onEventMainThread deliveries. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Each round runs the pending main-thread messages, then sleeps so background threads
            // can post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true in the
            // last idle still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met on the main thread");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Returns its argument so the check can be written inline.
     */
    public static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
