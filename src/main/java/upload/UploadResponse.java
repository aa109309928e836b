/*
 * Holds one upload's outcome in final fields, set together at construction and never changed.
 */
package upload;

import java.net.URL;

/**
 * The outcome of one upload: the HTTP status, where a redirect points (or null) and how long to
 * wait before the next upload, in milliseconds.
 */
public final class UploadResponse {
    public final int status;
    public final URL redirect;
    public final long nextRequestDelay;

    public UploadResponse(int status, URL redirect, long nextRequestDelay) {
        this.status = status;
        this.redirect = redirect;
        this.nextRequestDelay = nextRequestDelay;
    }
}
