/*
 * Callback that receives the object passed to notifyListeners.
 */
package app.broadcast;

public interface ResultListener {
    void onResult(Object result);
}
