/*
 * Two methods an implementation supplies; nothing here fixes the order in which t and e are
 * called.
 */
package com.microsoft.appcenter.crashes;

/**
 * What to do with a crash report once its log was handled: t() whether the stored throwable is
 * deleted, e() the callback that tells the crash listener.
 */
public interface c_2 {
    boolean t();

    void e();
}
