/*
 * Pairs a job count with the set of group ids those jobs came from.
 */
package androidx.appcompat.app;

import java.util.Set;

/**
 * A count of jobs and the groups they came from (null when none had a group).
 */
public final class q_2 {
    public final Set groupIds;
    public final int count;

    public q_2(Set groupIds, int count) {
        this.groupIds = groupIds;
        this.count = count;
    }
}
