/*
 * Writes the job queue's log lines to Android's log under the tag JobManager, formatting text with
 * args through String.format. d does not check isDebugEnabled itself; that method tells whether
 * DEBUG is loggable for the tag.
 */
package joblog;

import android.util.Log;

import com.path.android.jobqueue.log.CustomLogger;

/**
 * The job queue's log.
 */
public final class JobLog {
    public static final CustomLogger logger = new CustomLogger() {
        @Override
        public boolean isDebugEnabled() {
            return Log.isLoggable("JobManager", Log.DEBUG);
        }

        @Override
        public void d(String text, Object... args) {
            Log.d("JobManager", String.format(text, args));
        }

        @Override
        public void e(Throwable t, String text, Object... args) {
            Log.e("JobManager", String.format(text, args), t);
        }

        @Override
        public void e(String text, Object... args) {
            Log.e("JobManager", String.format(text, args));
        }
    };
}
