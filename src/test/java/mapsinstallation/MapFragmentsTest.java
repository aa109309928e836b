/*
 * Drives the map fragment, street view fragment and panorama view helpers directly and inspects
 * the RendererDelegate each one creates through CreatorImpl. CreatorImpl.created collects every
 * renderer made, so the newest is the one under test; its descriptor names the delegate interface
 * and calls lists the call codes it received, in order. The ReadyCallback is a list add, so the
 * ready list shows which binder each queued callback was handed.
 */
package mapsinstallation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;

import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.internal.RendererDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.maps.fragment.FragmentDelegateHelper;
import app.maps.fragment.MapFragmentHelper;
import app.maps.fragment.MapLifecycleHelper;
import app.maps.fragment.ReadyCallback;

/**
 * The map and street view helpers over the stand-in renderer: each lifecycle step reaches the
 * renderer as its call code, and a ready callback queued before the delegate exists is called.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentsTest {
    private final List<IBinder> ready = new ArrayList<>();
    /**
     * Each call records the binder it receives; the tests expect the renderer itself.
     */
    private final ReadyCallback callback = ready::add;
    /**
     * Built fresh for each test, since JUnit makes a new instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static RendererDelegate lastRenderer() {
        // The last entry is the renderer created most recently.
        return CreatorImpl.created.get(CreatorImpl.created.size() - 1);
    }

    @Test
    public void mapFragmentPassesEachStepAndQueuedCallbackBecomesReady() {
        MapFragmentHelper helper = new MapFragmentHelper(new Fragment());
        // The activity is set before onCreate, so the delegate is created during it.
        helper.activity = activity;
        // Queued before any delegate exists; onCreate hands it on and empties the queue.
        helper.pendingCallbacks.add(callback);
        helper.onCreate(new Bundle());
        helper.onResume();
        helper.onPause();
        helper.onDestroy();

        RendererDelegate renderer = lastRenderer();
        assertEquals("com.google.android.gms.maps.internal.IMapFragmentDelegate", renderer.descriptor);
        // create 3, the queued callback 12, resume 5, pause 6, destroy 8
        assertEquals(Arrays.asList(3, 12, 5, 6, 8), renderer.calls);
        assertEquals(Collections.singletonList(renderer), ready);
        assertTrue(helper.pendingCallbacks.isEmpty());
    }

    @Test
    public void streetViewFragmentPassesEachStepAndQueuedCallbackBecomesReady() {
        MapLifecycleHelper helper = new MapLifecycleHelper(new Fragment());
        helper.activity = activity;
        helper.pendingTasks.add(callback);
        helper.onCreate(null);
        helper.onResume();
        helper.onPause();
        helper.onDestroy();

        RendererDelegate renderer = lastRenderer();
        assertEquals("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate", renderer.descriptor);
        assertEquals(Arrays.asList(3, 12, 5, 6, 8), renderer.calls);
        assertEquals(Collections.singletonList(renderer), ready);
        assertTrue(helper.pendingTasks.isEmpty());
    }

    @Test
    public void creationWaitsForTheActivityAndStepsBeforeItAreKeptOrDropped() {
        MapFragmentHelper helper = new MapFragmentHelper(new Fragment());
        // Counted first so the checks compare against the renderers that existed before this
        // helper.
        int before = CreatorImpl.created.size();
        // Without an activity, onCreate cannot make a delegate yet.
        helper.onCreate(null);
        // Pause before any delegate exists reaches nothing; the create step stays queued.
        helper.onPause();
        assertEquals(before, CreatorImpl.created.size());

        helper.activity = activity;
        // Once the activity is set, the delegate is made and its calls hold only the replayed
        // create, with no pause.
        helper.tryCreateDelegate();
        assertEquals(Collections.singletonList(3), lastRenderer().calls);
        // A second attempt once the delegate exists makes no new one.
        helper.tryCreateDelegate();
        assertEquals(before + 1, CreatorImpl.created.size());
    }

    @Test
    public void panoramaViewShowsTheRendererViewAndHandsOnTheQueuedCallback() {
        FrameLayout container = new FrameLayout(activity);
        // Unlike the fragment helpers, this one gets its container and activity at construction,
        // so onCreate creates the delegate at once.
        FragmentDelegateHelper helper = new FragmentDelegateHelper(container, activity);
        helper.pendingCallbacks.add(callback);
        helper.onCreate(null);

        RendererDelegate renderer = lastRenderer();
        assertEquals("com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate", renderer.descriptor);
        // create 2, get view 8, then the queued callback 9
        assertEquals(Arrays.asList(2, 8, 9), renderer.calls);
        // The renderer's view is added as the container's only child.
        assertEquals(1, container.getChildCount());
        assertEquals(Collections.singletonList(renderer), ready);
    }
}
