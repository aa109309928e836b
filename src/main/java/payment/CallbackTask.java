/*
 * Runs task only if the fragment is still attached when the posted work runs, not when it was
 * posted.
 */
package payment;

/**
 * Work posted for a payment fragment; kind 2 runs task once the fragment is attached.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final PaymentFragment fragment;
    public final Runnable task;

    public CallbackTask(int kind, PaymentFragment fragment, Runnable task) {
        this.kind = kind;
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        // If the fragment was detached before run, task is dropped without any signal.
        if (fragment.isAdded()) {
            task.run();
        }
    }
}
