// Stands in for App Center's crash reporter (com.microsoft.appcenter:appcenter-crashes), which
// this build does not have; only the members the app calls, keeping reports in memory.
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The crash reporter. mCrashesListener is told about the reports it sends; reports wait in
 * mUnprocessedErrorReports until the app decides which ones are sent.
 */
public class Crashes {
    public Object mCrashesListener;
    public final Map<UUID, d_2> mUnprocessedErrorReports = new LinkedHashMap<>();
    public final Map<UUID, Throwable> storedThrowables = new HashMap<>();
    public final Map<UUID, List<Object>> attachments = new HashMap<>();
    public final List<UUID> sentReports = new ArrayList<>();
    public boolean mAutomaticProcessing = true;

    /**
     * Runs the work on the reporter's thread; the stand-in has none, so it runs at once.
     */
    public void post(Runnable runnable) {
        runnable.run();
    }

    /**
     * The report built from a crash log, or null when the log's report is not known.
     */
    public com.microsoft.appcenter.crashes.model.a_2 buildErrorReport(ManagedErrorLog log) {
        d_2 report = mUnprocessedErrorReports.get(log.getId());
        return report == null ? null : report.b;
    }

    public void removeStoredThrowable(UUID id) {
        storedThrowables.remove(id);
    }

    /**
     * Forgets a report that will not be sent, with what was stored for it.
     */
    public void removeAllStoredErrorLogFiles(UUID id) {
        storedThrowables.remove(id);
        attachments.remove(id);
    }

    /**
     * Sends the reports left to process (the stand-in never waits for the user); true when there
     * was one to send.
     */
    public boolean sendCrashReportsOrAwaitUserConfirmation() {
        boolean any = !mUnprocessedErrorReports.isEmpty();
        sentReports.addAll(mUnprocessedErrorReports.keySet());
        mUnprocessedErrorReports.clear();
        return any;
    }

    public void sendErrorAttachment(UUID id, Iterable attachments) {
        List<Object> list = this.attachments.computeIfAbsent(id, key -> new ArrayList<>());
        for (Object attachment : attachments) {
            list.add(attachment);
        }
    }

    /**
     * The user's answer for the waiting reports: 0 send them, 1 drop them, 2 send them now and
     * from now on.
     */
    public void handleUserConfirmation(int decision) {
        if (decision == 1) {
            for (UUID id : mUnprocessedErrorReports.keySet()) {
                removeAllStoredErrorLogFiles(id);
            }
            mUnprocessedErrorReports.clear();
            return;
        }
        // Any decision other than 1 goes to the send path, and 2 only sends: the stub keeps no
        // always-send choice, which App Center's Crashes stores so that later reports are sent
        // without asking.
        sendCrashReportsOrAwaitUserConfirmation();
    }
}
