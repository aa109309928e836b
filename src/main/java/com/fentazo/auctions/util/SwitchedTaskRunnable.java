/*
 * Runs one of two static actions on a single untyped reference. Selector 0 passes it to
 * BaseApplication as a SubscriberExceptionEvent, and any other value passes it to
 * GlideUtil.clearCacheSync as a Context. A reference of the wrong type fails the cast in run.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import de.greenrobot.event.SubscriberExceptionEvent;

public final class SwitchedTaskRunnable implements Runnable {

    public final Object ref;

    public final int selector;

    public SwitchedTaskRunnable(int selector, Object reference) {
        this.selector = selector;
        this.ref = reference;
    }

    public final void run() {
        switch (this.selector) {
            case 0: {
                BaseApplication.handleSubscriberException((SubscriberExceptionEvent)this.ref);
            }
            break;
            default: {
                GlideUtil.clearCacheSync((Context)this.ref);
            }
            break;
        }
    }
}
