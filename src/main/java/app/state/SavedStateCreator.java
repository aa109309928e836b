/*
 * Parcelable creator that rebuilds ExtendableSavedState from a Parcel, passing the caller's class
 * loader when one is given and null otherwise, and makes typed arrays of it.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator
{
	@Override
	public final Object createFromParcel (Parcel source, ClassLoader loader)
	{
		return new ExtendableSavedState (source, loader, null);
	}
	
	@Override
	public final Object createFromParcel (Parcel source)
	{
		return new ExtendableSavedState (source, null, null);
	}
	
	@Override
	public final Object[] newArray (int size)
	{
		return new ExtendableSavedState[size];
	}
}
