/*
 * An OkHttp interceptor that logs one line before the request goes on and one line after the
 * response comes back. At the higher level it also logs the headers.
 */
package logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each HTTP exchange. level: 0 nothing, 1 the request and response lines, 2 those and the
 * headers.
 */
public final class LoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    public int level;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At level 0 the request passes straight through, with no clock read and no log output.
        if (level == 0) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        // Every level other than 0 logs the lines, and 2 or above also logs headers. So a level of
        // 5 acts like 2, and a negative level acts like 1.
        if (level >= 2) {
            Log.d(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The elapsed nanoseconds are divided by 1,000,000 and truncated, so 2,499,999 ns is
        // logged as 2ms.
        Log.d(TAG, "<-- " + response.code() + ' ' + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000L + "ms)");
        if (level >= 2) {
            Log.d(TAG, response.headers().toString());
        }
        return response;
    }
}
