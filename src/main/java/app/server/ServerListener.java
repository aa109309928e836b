/*
 * Callback interface: onListening receives the bound socket once binding has succeeded.
 */
package app.server;

import callback.CompletionCallback;

import com.koushikdutta.async.o_2;

/**
 * Told when a server socket is bound and listening, or (onCompleted) that binding it failed.
 */
public interface ServerListener extends CompletionCallback {
    void onListening(o_2 socket);
}
