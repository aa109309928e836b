/*
 * Forwards incoming async data into a reader's buffer. target is reached through
 * InstallationHandler.secondary, which must hold a RequestReader by the time data arrives.
 */
package app.velocity;

import app.installation.InstallationHandler;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import server.RequestReader;

/**
 * A data callback; kind picks where the data goes. Kind 27: into the buffer of the part being
 * read by the RequestReader that target (an InstallationHandler) reads the headers for.
 */
public final class CardCallbacks implements DataCallback {
    public final int kind;
    public final Object target;

    public CardCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList list) {
        // onDataAvailable does not look at kind, so every instance takes this path; get moves the
        // list's bytes into that buffer.
        list.get(((RequestReader) ((InstallationHandler) target).secondary).buffer);
    }
}
