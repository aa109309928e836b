/*
 * Records an analytics event named by the request URL for each GET request going through the
 * OkHttp chain, then forwards the request unchanged; tracking failures are swallowed so the call
 * still proceeds.
 */
package com.fentazo.auctions.svc.api.interceptors;

import com.fentazo.auctions.util.AnalyticsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class AnalyticsInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        try {
            if (request.method().equalsIgnoreCase("GET")) {
                AnalyticsUtils.getInstance().trackEvent("API", "APIEvent", request.url().toString(), null);
            }
        } catch (Exception ignored) {

        }

        return chain.proceed(request);
    }
}
