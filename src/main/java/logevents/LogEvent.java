/*
 * A mutable holder: all five fields are public and stay null or zero until a recorder fills them
 * in.
 */
package logevents;

import logsupport.NamedLogger;

/**
 * A log call recorded for later replay.
 */
public final class LogEvent {
    public NamedLogger logger;
    public Object[] arguments;
    public long timeStamp;
    public String threadName;
    public Throwable throwable;
}
