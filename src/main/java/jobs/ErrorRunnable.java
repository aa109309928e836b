/*
 * Stores a kind, a target and an exception without reading them; t always answers true, and e only
 * sets reported, which starts false.
 */
package jobs;

/**
 * What a crash report does once sending its log failed (target the channel listener, exception
 * the failure): its throwable is deleted, and the failure is kept for the crash listener.
 */
public final class ErrorRunnable implements com.microsoft.appcenter.crashes.c_2 {
    public final int kind;
    public final Object target;
    public final Exception exception;
    public boolean reported;

    public ErrorRunnable(int kind, Object target, Exception exception) {
        this.kind = kind;
        this.target = target;
        this.exception = exception;
    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public void e() {
        // Once set, reported stays true; nothing here clears it.
        reported = true;
    }
}
