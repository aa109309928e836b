/*
 * Tracks analytics sessions from activity resume and pause times on the elapsed-realtime clock. A
 * resume may open a session: it gets a random UUID, is registered in SessionRegistry at wall-clock
 * time and is announced by a StartSessionLog on the channel. f then gives other logs a session id,
 * by timestamp lookup or from the current session.
 */
package app.session;

import android.os.SystemClock;

import com.microsoft.appcenter.analytics.ingestion.models.StartSessionLog;
import com.microsoft.appcenter.channel.a_2;
import com.microsoft.appcenter.channel.c_2;
import com.microsoft.appcenter.ingestion.models.AbstractLog;
import com.microsoft.appcenter.ingestion.models.StartServiceLog;

import sessions.SessionEntry;
import sessions.SessionRegistry;

import storage.SessionLogger;

import java.util.Date;
import java.util.NavigableMap;
import java.util.UUID;

public final class SessionTracker extends a_2 {
   public final c_2 channel;

   /**
    * Elapsed-realtime milliseconds when the session began or a timestamp-less log last passed
    * through f; timeout checks measure from it.
    */
   public long first_use;
   public UUID lastSession;
   public Long logStartTime;
   public Long logEndTime;

   public SessionTracker(c_2 channel) {
      super();
      this.channel = channel;
   }

   /**
    * Starts a new session, and queues its start log, when there is none yet or the last one timed
    * out: no log for 20 s and a pause of 20 s before the last resume.
    */
   public final void startSessionIfNeeded() {
      long now = SystemClock.elapsedRealtime();
      // Example: first_use 90000, pause at 100000, resume and now at 125000 give 125000-100000 =
      // 25000 and 125000-90000 = 35000, both at least 20000, so a new session starts; resuming at
      // 115000 keeps the old one.
      if(this.lastSession != null && (this.logEndTime == null || now - this.first_use < 20000L
            || this.logStartTime - Math.max(this.logEndTime, this.first_use) < 20000L)) {
         return;
      }
      this.lastSession = UUID.randomUUID();
      // The wall-clock key lets f match timestamped logs to this session.
      SessionRegistry.getInstance().addSession(System.currentTimeMillis(), this.lastSession);
      this.first_use = now;
      StartSessionLog startLog = new StartSessionLog();
      startLog.setSid(this.lastSession);
      this.channel.enqueue(startLog);
   }

   public final void onActivityResumed() {
      this.logStartTime = SystemClock.elapsedRealtime();
      startSessionIfNeeded();
   }

   public final void onActivityPaused() {
      this.logEndTime = SystemClock.elapsedRealtime();
   }

   public static void clearSessions() {
      SessionRegistry registry = SessionRegistry.getInstance();
      synchronized(registry) {
         ((NavigableMap) registry.sessions).clear();
         SessionLogger.remove("sessions");
      }
   }

   @Override
   public final void f(AbstractLog log) {
      // Start logs keep whatever session id they already carry.
      if(log instanceof StartSessionLog || log instanceof StartServiceLog) {
         return;
      }

      Date logTime = log.getTimestamp();
      if(logTime != null) {
         SessionEntry session = SessionRegistry.getInstance().findSession(logTime.getTime());
         if(session != null) {
            log.setSid(session.sessionId);
         }
      } else {
         // Logs without a timestamp belong to the current session
         log.setSid(this.lastSession);
         // Counts as activity, which postpones the 20 s timeout.
         this.first_use = SystemClock.elapsedRealtime();
      }
   }
}
