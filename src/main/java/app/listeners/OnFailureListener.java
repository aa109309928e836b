/*
 * Callback that receives the exception of a task that did not succeed.
 */
package app.listeners;

public interface OnFailureListener {
    void onFailure(Exception exc);
}
