/*
 * Covers two separate pieces. One is LoadPathCache, whose entries map is keyed by ClassTripleKey,
 * and the other is ExtendableSavedState, written to a Parcel and read back through its CREATOR
 * cast to SavedStateCreator. The cache test relies on keys being equal by value and on the order
 * of the classes mattering. The state test reads one parcel twice, once through each
 * createFromParcel overload, rewinding before each pass.
 */
package playtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.google.android.material.stateful.ExtendableSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Collections;

import app.registry.LoadPathCache;
import app.state.SavedStateCreator;
import keys.ClassTripleKey;
import resource.SizeFactory;

/**
 * The load path cache keyed by a class triple, and the saved state's round trip through its
 * creator.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryAndStateTest {

    @Test
    public void loadPathCacheKeysByTheThreeClasses() {
        LoadPathCache cache = new LoadPathCache();
        cache.register(InputStream.class, Bitmap.class, Drawable.class, null);
        // A null path is cached as the placeholder, found again under an equal key.
        assertSame(LoadPathCache.EMPTY_PATH, cache.entries.get(new ClassTripleKey(InputStream.class, Bitmap.class, Drawable.class)));
        // The same three classes in another order form a different key, so no entry is found.
        assertEquals(null, cache.entries.get(new ClassTripleKey(InputStream.class, Drawable.class, Bitmap.class)));
        // A real LoadPath over the same three classes, with one DecodePath built on an empty list
        // and a SizeFactory.
        LoadPath other = new LoadPath(InputStream.class, Bitmap.class, Drawable.class, Collections.singletonList(new DecodePath(InputStream.class, Bitmap.class, Drawable.class, Collections.emptyList(), new SizeFactory(), null)), null);
        // Registering under an equal key replaces the placeholder instead of adding an entry, so
        // the size stays 1.
        cache.register(InputStream.class, Bitmap.class, Drawable.class, other);
        assertSame(other, cache.entries.get(new ClassTripleKey(InputStream.class, Bitmap.class, Drawable.class)));
        assertEquals(1, cache.entries.size());
    }

    @Test
    public void savedStateRoundTripsThroughItsCreator() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle expanded = new Bundle();
        expanded.putBoolean("expanded", true);
        // One extra state under the key "fab", so the map read back must hold exactly this entry.
        state.extendableStates.put("fab", expanded);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        for (int pass = 0; pass < 2; pass++) {
            // Rewinding to 0 lets the second pass read the same bytes as the first.
            parcel.setDataPosition(0);
            // The cast requires CREATOR to be a SavedStateCreator; if it is not, the test fails
            // with a ClassCastException.
            SavedStateCreator creator = (SavedStateCreator) ExtendableSavedState.CREATOR;
            ExtendableSavedState read = (ExtendableSavedState) (pass == 0 ? creator.createFromParcel(parcel)
                    : creator.createFromParcel(parcel, getClass().getClassLoader()));
            // Each read builds a new object rather than returning the one that was written.
            assertNotSame(state, read);
            assertEquals(1, read.extendableStates.size());
            assertEquals(true, read.extendableStates.get("fab").getBoolean("expanded"));
        }
        // Returns the parcel to Android's pool once both passes are done.
        parcel.recycle();
        // newArray must return an array of exactly the requested length.
        assertEquals(3, new SavedStateCreator().newArray(3).length);
    }
}
