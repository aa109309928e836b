// Stands in for Firebase's push message processor (com.google.firebase:firebase-messaging), which
// this build does not have; only the results it reports once a message was handed on.
package com.google.firebase.messaging;

import app.tasks.Task;

public final class FcmBroadcastProcessor {
    /**
     * Result once the message went to the bound messaging service.
     */
    public static Object c(Task task) {
        return -1;
    }

    /**
     * Result once the message went to the bound service after starting it was refused.
     */
    public static Object d(Task task) {
        return 403;
    }
}
