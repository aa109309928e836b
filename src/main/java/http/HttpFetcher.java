/*
 * Runs each fetch as a task on one daemon worker thread, so fetches run one at a time in the order
 * they were queued and do not keep the process alive on exit. The task opens the connection,
 * rejects any non-2xx status, reads the whole body into memory and decodes it as UTF-8. The
 * callback is invoked on the worker thread, never on the caller's thread.
 */
package http;

import callbacks.TaggedCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL off the caller's thread and hands the body (or the failure) to the callback.
 */
public final class HttpFetcher {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "http-fetcher");
        thread.setDaemon(true);
        return thread;
    });

    public void fetch(final TaggedCallback callback, final String url) {
        executor.execute(() -> {
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    final int status = connection.getResponseCode();
                    // Integer division keeps only the hundreds digit: 200 and 204 pass, while 304
                    // or 404 throw and reach the catch below.
                    if (status / 100 != 2) {
                        throw new java.io.IOException("HTTP " + status + " for " + url);
                    }
                    final ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        final byte[] chunk = new byte[8192];
                        // Copies in chunks of up to 8192 bytes until read returns -1; each read
                        // may return fewer bytes than the chunk holds.
                        for (int n; (n = in.read(chunk)) != -1; ) {
                            body.write(chunk, 0, n);
                        }
                    }
                    callback.onResult(body.toString(StandardCharsets.UTF_8.name()), null);
                } finally {
                    // disconnect runs on success and on every failure that happens after the
                    // connection opened.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or the non-2xx IOException, reaches the
                // callback with a null body.
                callback.onResult(null, e);
            }
        });
    }
}
