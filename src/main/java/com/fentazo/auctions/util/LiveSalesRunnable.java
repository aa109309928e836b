/*
 * Runs one of three actions on the presenter given at construction, chosen by the selector: 0 runs
 * the queued task, 1 runs the delayed task, and any other value re-enables bidding.
 */
package com.fentazo.auctions.util;

public final class LiveSalesRunnable implements Runnable {

    public final LiveSalesBasePresenter presenter;

    public final int selector;

    public LiveSalesRunnable(LiveSalesBasePresenter presenter, int selector) {
        this.selector = selector;
        this.presenter = presenter;
    }

    public final void run() {
        switch (this.selector) {
            case 0: {
                LiveSalesBasePresenter.runQueuedTask(this.presenter);
            }
            break;
            case 1: {
                LiveSalesBasePresenter.runDelayedTask(this.presenter);
            }
            break;
            default: {
                this.presenter.reEnableBidding();
            }
            break;
        }
    }
}
