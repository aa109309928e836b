// Stands in for Play services' lifecycle delegate (com.google.android.gms:play-services-base),
// which this build does not have.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The object a dynamically loaded view or fragment hands its lifecycle to.
 */
public interface LifecycleDelegate {
    void onInflate(Activity activity, Bundle attributes, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onLowMemory();

    void onSaveInstanceState(Bundle outState);
}
