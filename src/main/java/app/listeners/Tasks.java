/*
 * Static defaults; TaskImpl's addOnSuccessListener without an executor posts through this
 * executor.
 */
package app.listeners;

import app.common.Listener;

public abstract class Tasks {
    public static final androidx.core.os.d_2 executor = new androidx.core.os.d_2(3);
    public static final Listener listener = new Listener(5);
}
