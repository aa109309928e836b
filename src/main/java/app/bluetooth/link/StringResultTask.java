/*
 * Carries a request string and its int user data to a controller's listener. run reads
 * controller.listener only when it runs, so onRequestText is called on whatever thread the task is
 * posted to.
 */
package app.bluetooth.link;

/**
 * Posted to the app's handler to hand a request's text and its user data to the controller's
 * listener.
 */
public final class StringResultTask implements Runnable {
    public final DeviceController controller;
    public final String request;
    public final int userData;

    public StringResultTask(DeviceController controller, String request, int userData) {
        this.controller = controller;
        this.request = request;
        this.userData = userData;
    }

    @Override
    public void run() {
        // A null listener at run time throws NullPointerException on the posting thread.
        controller.listener.onRequestText(request, userData);
    }
}
