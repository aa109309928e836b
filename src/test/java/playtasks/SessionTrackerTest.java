/*
 * Drives a SessionTracker through resume and pause calls, using Robolectric's SystemClock, with a
 * c_2 instance whose queued list the test inspects. Sessions live in the shared SessionRegistry,
 * so the test clears them both first and last. It stamps logs with times before and after the
 * second session begins and checks which session id each one gets.
 */
package playtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.microsoft.appcenter.analytics.ingestion.models.StartSessionLog;
import com.microsoft.appcenter.channel.c_2;
import com.microsoft.appcenter.ingestion.models.AbstractLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.UUID;

import app.session.SessionTracker;
import sessions.SessionRegistry;

/**
 * SessionTracker: a session is kept across short pauses and a new one starts after the timeout;
 * each log gets the id of the session it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void newSessionAfterTimeoutAndLogsTakeTheirSession() throws Exception {
        // The registry is static, so sessions left by other tests are removed before anything is
        // counted.
        SessionTracker.clearSessions();
        c_2 channel = new c_2();
        SessionTracker tracker = new SessionTracker(channel);
        // The first resume starts a session and queues a StartSessionLog that carries its id.
        tracker.onActivityResumed();
        UUID first = tracker.lastSession;
        assertNotNull(first);
        assertEquals(first, ((StartSessionLog) channel.queued.get(0)).getSid());
        AbstractLog untimed = new AbstractLog() { };
        tracker.f(untimed);
        assertEquals(first, untimed.getSid());

        // A pause within the timeout keeps the session.
        tracker.onActivityPaused();
        // Robolectric's SystemClock.sleep advances the emulated clock; the session is kept after
        // 10 s and replaced after 25 s, so the timeout lies between the two.
        SystemClock.sleep(10_000);
        tracker.onActivityResumed();
        assertEquals(first, tracker.lastSession);
        // No second start log was queued.
        assertEquals(1, channel.queued.size());

        Thread.sleep(5);
        // The short real sleeps on either side keep beforeSecond strictly after the first session
        // began and before the second one does, on the wall clock.
        long beforeSecond = System.currentTimeMillis();
        Thread.sleep(5);
        tracker.onActivityPaused();
        SystemClock.sleep(25_000);
        tracker.onActivityResumed();
        UUID second = tracker.lastSession;
        assertNotEquals(first, second);
        assertEquals(2, channel.queued.size());

        // Timestamped logs take the session current at their time; start logs are left alone.
        assertEquals(first, sid(tracker, beforeSecond));
        assertEquals(second, sid(tracker, System.currentTimeMillis()));
        // A timestamp of 0 comes before every session, so the log gets no id.
        assertNull(sid(tracker, 0));
        StartSessionLog start = new StartSessionLog();
        start.setTimestamp(new Date());
        tracker.f(start);
        assertNull(start.getSid());

        SessionTracker.clearSessions();
        assertEquals(0, SessionRegistry.getInstance().sessions.size());
        // With the registry empty, even a current timestamp finds no session.
        assertNull(sid(tracker, System.currentTimeMillis()));
    }

    /**
     * Stamps a new log with the given time, passes it to f and returns whatever sid it then holds,
     * possibly null.
     */
    private static UUID sid(SessionTracker tracker, long time) {
        AbstractLog log = new AbstractLog() { };
        log.setTimestamp(new Date(time));
        tracker.f(log);
        return log.getSid();
    }
}
