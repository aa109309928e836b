/*
 * Implements c_2 with a fixed answer and a flag: t always answers true, and e records that it ran.
 */
package stream;

/**
 * What a crash report does once its log was sent (target the channel listener): its throwable
 * is deleted, and the crash listener is told.
 */
public final class DeferredCall implements com.microsoft.appcenter.crashes.c_2 {
    public final int kind;
    public final Object target;
    public boolean reported;

    public DeferredCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public void e() {
        // Stays true once set; nothing here resets it.
        reported = true;
    }
}
