/*
 * Declares a Future that can also run a listener on a given executor.
 */
package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
   void addListener(Runnable listener, Executor executor);
}
