/*
 * A retained, view-less fragment whose only behaviour is to check, on attach, that its host
 * activity implements AuthFragmentListener; otherwise it throws IllegalStateException.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class AuthFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof AuthFragmentListener)) {
            throw new IllegalStateException("Owner Activity must implement AuthFragment Listener");
        }

        AuthFragmentListener listener = (AuthFragmentListener)activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps this fragment object across configuration changes of the
        // host activity, instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
