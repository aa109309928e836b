/*
 * Rebuilds each outgoing OkHttp request with a User-Agent from the shared REST server preferences
 * and an Accept-Language from the device's first system locale, then proceeds with the rebuilt
 * request.
 */
package com.fentazo.auctions.svc.api.interceptors;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.fentazo.auctions.util.RESTServerPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class AuctionsApiRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request updatedRequest = originalRequest.newBuilder()
                .addHeader("User-Agent", RESTServerPrefs.getInstance().getUserAgentString())
                .addHeader("Accept-Language",
                        String.valueOf(ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0)))
                .build();

        return chain.proceed(updatedRequest);
    }
}
