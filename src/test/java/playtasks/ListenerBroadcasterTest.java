/*
 * Checks ListenerBroadcaster's listener set and the lifecycle of its receiver, using a real
 * broadcast on Robolectric's application context. An anonymous subclass turns the state extra of
 * each received intent into a notifyListeners call. send() broadcasts the action and then idles
 * the main looper, so delivery has happened before the asserts run. The test adds and removes
 * listeners, watches whether the receiver field is set, and uses setRegistered to keep the
 * receiver when no listener is left.
 */
package playtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.broadcast.ListenerBroadcaster;
import app.log.PlayCoreLogger;

import com.fentazo.auctions.ui.AppUpdateListener;

/**
 * ListenerBroadcaster: its receiver is registered while a listener is, and each broadcast result
 * reaches every registered listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerBroadcasterTest {
    /**
     * The filter and send() both use this action, so only the test's own intents reach onReceive.
     */
    private static final String ACTION = "playtasks.UPDATE";

    @Test
    public void deliversToEachListenerAndNoneAfterUnregistering() {
        Context context = RuntimeEnvironment.getApplication();
        ListenerBroadcaster broadcaster = new ListenerBroadcaster(new PlayCoreLogger("Updates"), new IntentFilter(ACTION), context) {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state extra reaches every registered listener as an Object; the listeners
                // cast it back to String.
                notifyListeners(intent.getStringExtra("state"));
            }
        };
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        AppUpdateListener firstListener = r -> first.add((String) r);
        AppUpdateListener secondListener = r -> second.add((String) r);
        broadcaster.addListener(firstListener);
        // Adding the same listener twice must not double its deliveries: the asserts below require
        // first to receive "downloading" only once.
        broadcaster.addListener(firstListener);
        broadcaster.addListener(secondListener);
        // The receiver exists as soon as a listener has been added.
        assertNotNull(broadcaster.receiver);
        send(context, "downloading");
        assertEquals(List.of("downloading"), first);
        assertEquals(List.of("downloading"), second);

        broadcaster.removeListener(firstListener);
        send(context, "installed");
        // first keeps its single entry, so one removal is enough even though it was added twice.
        assertEquals(List.of("downloading"), first);
        assertEquals(List.of("downloading", "installed"), second);

        // The receiver goes once no listener is left, unless the broadcaster is set registered.
        broadcaster.setRegistered(true);
        broadcaster.removeListener(secondListener);
        assertNotNull(broadcaster.receiver);
        broadcaster.setRegistered(false);
        assertNull(broadcaster.receiver);
        // With the receiver gone the broadcast reaches no one, and second keeps its two entries.
        send(context, "failed");
        assertEquals(List.of("downloading", "installed"), second);
        try {
            // Removing null throws NullPointerException instead of being ignored.
            broadcaster.removeListener(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    private static void send(Context context, String state) {
        context.sendBroadcast(new Intent(ACTION).putExtra("state", state));
        // Under Robolectric, sendBroadcast queues delivery on the main looper; idling it runs
        // onReceive before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
