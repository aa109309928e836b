/*
 * Keeps the last status seen for each pack name, and runs steps supplied by callers while holding
 * this object's monitor. SortConfig's call() is one such step: it calls e(), so when it runs
 * through c() the map update happens under the lock.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The download service's state of the packs: the last status reported per pack. c() runs a
 * step on that state under its lock.
 */
public final class r0_2 {
    public final Map<String, Integer> statuses = new HashMap<>();

    public synchronized Object c(Callable step) {
        try {
            return step.call();
        } catch (Exception e) {
            // Checked exceptions from the step come back wrapped in IllegalStateException, so
            // callers of c() need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Records the status the bundle reports for its pack; true when it differs from the last one.
     */
    public boolean e(Bundle bundle) {
        String name = bundle.getString("pack_name");
        int status = bundle.getInt("status");
        // put returns the earlier status, or null for a pack seen for the first time; a bundle
        // without pack_name is stored under the null key, and a missing status reads as 0.
        Integer previous = statuses.put(name, status);
        // previous is unboxed here, so the values are compared and not the references: a status of
        // 2 followed by 2 gives false, and 2 followed by 3 gives true.
        return previous == null || previous != status;
    }
}
