// Stands in for Material Components' ExtendableSavedState (com.google.android.material:material),
// which this build does not have; its parcel constructor is the three-argument one the app's
// SavedStateCreator calls.
package com.google.android.material.stateful;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import app.state.SavedStateCreator;

/**
 * A view's saved state plus a Bundle per named extension.
 */
public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    public final SimpleArrayMap<String, Bundle> extendableStates;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.extendableStates = new SimpleArrayMap<>();
    }

    /**
     * unused is never read; the library's constructor takes only the parcel and the class loader,
     * and is private.
     */
    public ExtendableSavedState(Parcel in, ClassLoader loader, Object unused) {
        super(in, loader);
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);
        this.extendableStates = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.extendableStates.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = this.extendableStates.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.extendableStates.keyAt(i);
            states[i] = this.extendableStates.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }
}
