/*
 * Callback that receives the result object of a successful task.
 */
package app.listeners;

public interface OnSuccessListener {
    void onSuccess(Object obj);
}
