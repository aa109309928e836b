/*
 * Declares the operations of an in-memory job store over JobHolder objects; d and n return
 * androidx.appcompat.app.q_2 values, and ignoreGroups leaves out the jobs of those groups.
 */
package jobs;

import com.path.android.jobqueue.JobHolder;

import java.util.Collection;

/**
 * Jobs kept in memory: a peeks the first job outside the given groups, k adds, remove removes,
 * m finds by id, n and d count the jobs (d only those ready before the given time).
 */
public interface JobCollection {
    JobHolder a(Collection ignoreGroups);

    void clear();

    androidx.appcompat.app.q_2 d(long fromNs, Collection ignoreGroups);

    boolean k(JobHolder jobHolder);

    androidx.appcompat.app.q_2 n(Collection ignoreGroups);

    boolean remove(JobHolder jobHolder);

    JobHolder m(long id);

    int size();
}
