/*
 * Delivers a list result to a DeviceController listener. Type 0 calls onListResult and any other
 * type calls onListReady, each with the values field, which the shown constructor sets to null.
 */
package app.bluetooth.link;

public final class IntResultTask implements Runnable {
    public final String[] values;
    public final int type;
    public final DeviceController controller;

    public IntResultTask(DeviceController deviceController, int type) {
        this.type = type;
        this.controller = deviceController;
        this.values = null;
    }

    @Override
    public final void run() {
        int type = this.type;
        String[] values = this.values;
        DeviceController controller = this.controller;
        switch (type) {
            case 0:
                controller.listener.onListResult(values);
                return;
            default:
                controller.listener.onListReady(values);
                return;
        }
    }
}
