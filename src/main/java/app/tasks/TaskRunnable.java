/*
 * Lets a handler or executor post any of several deferred calls through one Runnable class: a kind
 * number plus two untyped slots. run casts target and value according to kind and makes exactly
 * one call. Any kind outside the listed cases does nothing.
 */
package app.tasks;

import app.bluetooth.link.StatusResultTask;
import app.listeners.Continuation;
import app.listeners.OnFailureListener;
import app.listeners.OnSuccessListener;
import app.listeners.TaskDispatcher;
import app.listeners.TaskResult;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.l_2;
import com.koushikdutta.async.future.SimpleFuture;

/**
 * Work posted to a thread or handler; kind picks it. Kind 4: hand a pack's new state to the
 * asset pack listeners (target the manager, value the state). Kinds 12 and 13: complete the
 * future of a host lookup (target the lookup, value the addresses or the failure). Kind 18: tell
 * the crash listener about a report (target the crash log task). Kinds 8, 9 and 10: hand a
 * finished task (value) to the complete, failure or success listener of a TaskDispatcher (target).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public TaskRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Same fields, with the kind passed last.
     */
    public TaskRunnable(Object target, Object value, int kind) {
        this(kind, target, value);
    }

    @Override
    public void run() {
        // Types are first checked here: a target or value of the wrong type for its kind throws
        // ClassCastException when the task runs, not when it is built.
        switch (kind) {
            case 4:
                ((l_2) target).a((AssetPackState) value);
                return;
            case 12:
                ((SimpleFuture) ((StatusResultTask) target).arg2).setComplete(null, value);
                return;
            case 13:
                ((SimpleFuture) ((StatusResultTask) target).arg2).setComplete((Exception) value, null);
                return;
            case 8:
                ((Continuation) ((TaskDispatcher) target).listener).onComplete((TaskResult) value);
                // Kinds 8 to 10 read the same TaskDispatcher and differ only in which listener
                // call receives the finished task.
                return;
            case 9:
                ((OnFailureListener) ((TaskDispatcher) target).listener).onFailure(((TaskResult) value).getException());
                return;
            case 10:
                ((OnSuccessListener) ((TaskDispatcher) target).listener).onSuccess(((TaskResult) value).getResult());
                return;
            case 18:
                ((com.microsoft.appcenter.crashes.c_2) ((StatusResultTask) target).arg2).e();
                return;
        }
    }
}
