/*
 * Two callbacks, each handed the Fragment whose resume or pause is reported.
 */
package com.fentazo.auctions.util;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {

    void onResumeFragment(Fragment fragment);

    void onPauseFragment(Fragment fragment);
}
