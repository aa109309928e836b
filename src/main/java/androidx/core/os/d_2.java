/*
 * Runs commands either inline or on the main thread, chosen by the kind fixed at construction.
 */
package androidx.core.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor; kind 3 posts each command to the main thread, any other kind runs it at once on
 * the calling thread.
 */
public final class d_2 implements Executor {
    public final int kind;
    public Handler handler;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind != 3) {
            command.run();
            return;
        }
        if (handler == null) {
            // The main-thread Handler is made on the first post and reused afterwards; other kinds
            // never create it.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(command);
    }
}
