/*
 * Runnable that reports a status to its AppState when run, choosing the status from kind and
 * passing delay as the first argument. Kind 0 adds 2 to it and sends status 1; kinds 1 and 2 send
 * 3; kind 3 sends 1; any other kind sends 2.
 */
package app.protocol;

public final class DelayedTask implements Runnable {
    public final AppState owner;
    public final int delay;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For example, delay 5 with kind 0 dispatches (7, 1, null).
                this.owner.dispatchStatus(this.delay + 2, 1, null);
                break;
            case 1:
                this.owner.dispatchStatus(this.delay, 3, null);
                break;
            case 2:
                this.owner.dispatchStatus(this.delay, 3, null);
                break;
            case 3:
                this.owner.dispatchStatus(this.delay, 1, null);
                break;
            default:
                this.owner.dispatchStatus(this.delay, 2, null);
                break;
        }
    }

    public DelayedTask(AppState owner, int delay, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.delay = delay;
    }
}
