/*
 * Holds one JobManager in a final field set once at construction.
 */
package app.controller;

import com.path.android.jobqueue.JobManager;

public final class JobQueueHolder
{
    public final JobManager jobManager;

    public JobQueueHolder(JobManager jobManager)
    {
        this.jobManager = jobManager;
    }
}
