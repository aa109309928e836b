/*
 * Runs one of many unrelated deferred actions, picked by a type code, so that a single Runnable
 * class can be posted anywhere. Each case casts owner, arg1 and arg2 to the types it expects, so
 * the caller must build the task with matching objects. A mismatch fails with ClassCastException
 * when run executes, not when the task is built. Cases 0 to 5 forward device results to a
 * DeviceController listener. The other cases touch a database, lifecycle callbacks, audio
 * playback, host lookup, crash reports, a browser intent or a web view.
 */
package app.bluetooth.link;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.koushikdutta.async.HostnameResolutionException;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.ingestion.models.Log;

import app.push.DeviceHost;
import app.tasks.TaskRunnable;
import app.velocity.StringUtils;
import audio.Channel;
import audio.ReaderConstants;
import auth.AuthChallenge;
import auth.ChallengeHandler;
import callback.ResultFuture;
import completion.ResultTask;
import config.SortConfig;
import exec.RejectionHandler;
import logging.Logger;
import provider.LazyProvider;
import storage.AnalyticsDbHelper;
import util.MainThread;
import web.BrowserRedirect;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

public final class StatusResultTask implements Runnable {
    public final int type;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    /**
     * Stores the type code and the three payload objects without checks; what each object must be
     * depends entirely on type.
     */
    public StatusResultTask(int type, Object owner, Object arg1, Object arg2) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Declared outside the switch so the database case can close it from both the normal path
        // and the catch blocks.
        SQLiteDatabase database = null;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object owner = this.owner;
        switch (this.type) {
            // Cases 0 to 5 each call one DeviceController listener method, with arg1 as the result
            // value and arg2 as its companion map or text.
            case 0:
                ((DeviceController) owner).listener.onCardRead((CardReadResult) arg1, (Hashtable) arg2);
                return;
            case 1:
                ((DeviceController) owner).listener.onCardReadText((CardReadResult) arg1, (String) arg2);
                return;
            case 2:
                ((DeviceController) owner).listener.onNfcStatus((NfcStatus) arg1, (Hashtable) arg2);
                return;
            case 3:
                ((DeviceController) owner).listener.onPinResultText((PinEntryResult2) arg1, (String) arg2);
                return;
            case 4:
                ((DeviceController) owner).listener.onPinEntry((PinEntryResult) arg1, (Hashtable) arg2);
                return;
            case 5:
                ((DeviceController) owner).listener.onSessionError((SessionError) arg1, (String) arg2);
                return;
            case 6:
                // Deletes rows from the analytics table, using arg1's text as the WHERE clause and
                // arg2 as its arguments. An SQLiteException is swallowed: if it came before a
                // database was obtained the case returns, otherwise it falls through to close. Any
                // other throwable closes an open database and is rethrown.
                try {
                    database = ((AnalyticsDbHelper) owner).getWritableDatabase();
                    database.delete("analytics", arg1.toString(), (String[]) arg2);
                } catch (SQLiteException e) {
                    if (database == null) {
                        return;
                    }
                } catch (Throwable th) {
                    if (database != null) {
                        database.close();
                    }
                    throw th;
                }
                database.close();
                return;
            case 7:
                ((ResultTask) arg1).setException((Exception) arg2);
                return;
            case 8:
                com.google.android.gms.common.api.internal.z1_2 fragment = (com.google.android.gms.common.api.internal.z1_2) owner;
                // Runs callbacks by thresholds on fragment.d: above 0 runs onCreate, 2 or more
                // runs onStart, 3 runs onResume, 4 runs onStop and 5 runs onDestroy. For example,
                // d = 3 runs onCreate, onStart and onResume, and d = 0 runs none. onCreate gets
                // null when fragment.e is null.
                if (fragment.d > 0) {
                    ((LifecycleCallback) arg1).onCreate(fragment.e != null ? fragment.e.getBundle((String) arg2) : null);
                }
                if (fragment.d >= 2) {
                    ((LifecycleCallback) arg1).onStart();
                }
                if (fragment.d >= 3) {
                    ((LifecycleCallback) arg1).onResume();
                }
                if (fragment.d >= 4) {
                    ((LifecycleCallback) arg1).onStop();
                }
                if (fragment.d >= 5) {
                    ((LifecycleCallback) arg1).onDestroy();
                    return;
                }
                return;
            case 9:
                com.google.android.gms.common.api.internal.a2 supportFragment = (com.google.android.gms.common.api.internal.a2) owner;
                // Same threshold sequence as the previous case, applied to a different fragment
                // type.
                if (supportFragment.d > 0) {
                    ((LifecycleCallback) arg1).onCreate(supportFragment.e != null ? supportFragment.e.getBundle((String) arg2) : null);
                }
                if (supportFragment.d >= 2) {
                    ((LifecycleCallback) arg1).onStart();
                }
                if (supportFragment.d >= 3) {
                    ((LifecycleCallback) arg1).onResume();
                }
                if (supportFragment.d >= 4) {
                    ((LifecycleCallback) arg1).onStop();
                }
                if (supportFragment.d >= 5) {
                    ((LifecycleCallback) arg1).onDestroy();
                    return;
                }
                return;
            case 11:
                ((com.google.android.material.badge.a_2) owner).g((View) arg1, (FrameLayout) arg2);
                return;
            case 12:
                com.google.android.play.core.assetpacks.l_2 manager = (com.google.android.play.core.assetpacks.l_2) arg1;
                Bundle bundle = (Bundle) arg2;
                AssetPackState assetPackState = (AssetPackState) owner;
                com.google.android.play.core.assetpacks.r0_2 service = manager.g;
                // Calling getClass makes a null manager.g fail here with NullPointerException
                // before c is called.
                service.getClass();
                // Only a true result posts the follow-up task and then calls zzf; a false result
                // ends the case with no effect.
                if (((Boolean) service.c(new SortConfig(28, service, bundle))).booleanValue()) {
                    manager.o.post(new TaskRunnable(manager, assetPackState, 4));
                    ((com.google.android.play.core.assetpacks.s1_2) ((LazyProvider) manager.i).get()).zzf();
                    return;
                }
                return;
            case 13:
                ReaderConstants readerConstants = (ReaderConstants) arg2;
                // A null ReaderConstants pauses the track of the channel in arg1. Otherwise the
                // channel is reconfigured when its config is a different object, compared by
                // reference rather than equals, and then played.
                if (readerConstants == null) {
                    ((Channel) arg1).audioTrack.pause();
                    return;
                }
                Channel channel = (Channel) arg1;
                if (channel.config != readerConstants) {
                    Channel.reconfigure(channel);
                }
                AudioTrack audioTrack = channel.audioTrack;
                if (audioTrack != null) {
                    audioTrack.play();
                    return;
                } else {
                    // throw null runs only if the helper returns, and then raises
                    // NullPointerException, so a missing track never falls through.
                    StringUtils.throwUninitialized(owner);
                    throw null;
                }
            case 14:
                try {
                    // Resolves the host name in arg1 and sorts the addresses with n_2.h. Success
                    // and every failure are handed back through owner.d as a TaskRunnable of kind
                    // 12 or 13. The failures include UnknownHostException and the
                    // HostnameResolutionException for an empty result.
                    InetAddress[] addresses = InetAddress.getAllByName((String) arg1);
                    Arrays.sort(addresses, com.koushikdutta.async.n_2.h);
                    if (addresses == null || addresses.length == 0) {
                        throw new HostnameResolutionException("no addresses for host");
                    }
                    ((com.koushikdutta.async.n_2) owner).d(new TaskRunnable(12, this, addresses));
                    return;
                } catch (Exception e) {
                    ((com.koushikdutta.async.n_2) owner).d(new TaskRunnable(13, this, e));
                    return;
                }
            // b is called only after arg1's run has returned normally.
            case 15:
                ((Runnable) arg1).run();
                ((Analytics) owner).b();
                return;
            case 16:
                Crashes crashes = (Crashes) owner;
                // A report is kept only when arg1 is a non-null collection that contains the
                // report's name, so a null collection drops every report. Dropped reports lose
                // their stored files and are removed through the iterator, which keeps the loop
                // valid as the map shrinks. The future in arg2 completes only after the filtering.
                Iterator iterator = crashes.mUnprocessedErrorReports.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    UUID reportKey = (UUID) entry.getKey();
                    String reportName = ((com.microsoft.appcenter.crashes.d_2) entry.getValue()).b.a;
                    Collection accepted = (Collection) arg1;
                    if (accepted == null || !accepted.contains(reportName)) {
                        androidx.compose.ui.input.key.c_2.r("AppCenterCrashes", "CrashesListener.shouldProcess returned false, clean up and ignore log: " + reportName);
                        crashes.removeAllStoredErrorLogFiles(reportKey);
                        iterator.remove();
                    } else {
                        androidx.compose.ui.input.key.c_2.r("AppCenterCrashes", "CrashesListener.shouldProcess returned true, continue processing log: " + reportName);
                    }
                }
                ((ResultFuture) arg2).complete(crashes.sendCrashReportsOrAwaitUserConfirmation());
                return;
            case 17:
                UUID reportId;
                // An identifier that UUID.fromString rejects ends the case without sending any
                // attachment.
                try {
                    reportId = UUID.fromString((String) arg1);
                } catch (RuntimeException e) {
                    androidx.compose.ui.input.key.c_2.x("AppCenterCrashes", "Error report identifier has an invalid format for sending attachments.");
                    return;
                }
                ((Crashes) owner).sendErrorAttachment(reportId, (Iterable) arg2);
                return;
            case 18:
                Log log = (Log) arg1;
                // Only a ManagedErrorLog is processed. Attachment and handled-error logs are
                // ignored silently, and any other log type only yields a message naming its class.
                if (log instanceof ManagedErrorLog) {
                    ManagedErrorLog managedErrorLog = (ManagedErrorLog) log;
                    DeviceHost host = (DeviceHost) owner;
                    com.microsoft.appcenter.crashes.model.a_2 errorReport = ((Crashes) host.target).buildErrorReport(managedErrorLog);
                    UUID id = managedErrorLog.getId();
                    if (errorReport != null) {
                        com.microsoft.appcenter.crashes.c_2 listener = (com.microsoft.appcenter.crashes.c_2) arg2;
                        // When listener.t() is true, the stored throwable is removed before the
                        // report is posted to the main thread.
                        if (listener.t()) {
                            ((Crashes) host.target).removeStoredThrowable(id);
                        }
                        MainThread.post(new TaskRunnable(18, this, errorReport));
                        return;
                    }
                    androidx.compose.ui.input.key.c_2.T("AppCenterCrashes", "Cannot find crash report for the error log: " + id);
                    return;
                } else if ((log instanceof ErrorAttachmentLog) || (log instanceof HandledErrorLog)) {
                    return;
                } else {
                    androidx.compose.ui.input.key.c_2.T("AppCenterCrashes", "A different type of log comes to crashes: " + log.getClass().getName());
                    return;
                }
            case 19:
                ((RejectionHandler) arg1).onRejected((RejectedExecutionException) arg2);
                return;
            case 20:
                // Opens "browser://" links in the external browser instead of the web view.
                String url = ((String) arg1).replace("browser://", "https://");
                // replace changes every occurrence of the prefix, not just a leading one. Stopping
                // the web view afterwards keeps it from also loading the original address.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                ((BrowserRedirect) owner).activity.startActivity(intent);
                ((WebView) arg2).stopLoading();
                return;
            // Any type without its own case, including 10, lands here. It loads the challenge's
            // submit URL in the handler's web view, with the header map from arg2.
            default:
                AuthChallenge challenge = (AuthChallenge) arg1;
                String submitUrl = challenge.submitUrl;
                Map headers = (Map) arg2;
                int challengeCount = ChallengeHandler.challengeCount;
                Logger.info("", "Respond to pkeyAuth challenge");
                Logger.verbose("", "Challenge submit url:" + challenge.submitUrl);
                ((ChallengeHandler) owner).webView.loadUrl(submitUrl, headers);
                return;
        }
    }

    /**
     * Alternative constructor with a different argument order: the two payload objects come first,
     * the owner third and the type code last.
     */
    public StatusResultTask(Object arg1, Object arg2, com.google.android.play.core.assetpacks.t_2 packs, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.owner = packs;
    }
}
