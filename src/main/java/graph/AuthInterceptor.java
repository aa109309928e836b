/*
 * OkHttp interceptor that copies each outgoing request and sets the access-token header on the
 * copy. When an application name is present it also sets the variant-source header, then the chain
 * carries on with the copy.
 */
package graph;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each storefront request with the shop's storefront access token and names the app that
 * sends it.
 */
public final class AuthInterceptor implements Interceptor {
    public static final String ACCESS_TOKEN_HEADER = "X-Shopify-Storefront-Access-Token";
    public static final String APPLICATION_HEADER = "X-SDK-Variant-Source";

    public final String applicationName;
    public final String accessToken;

    public AuthInterceptor(String applicationName, String accessToken) {
        this.applicationName = applicationName;
        this.accessToken = accessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under that name instead of adding a second one.
        Request.Builder request = chain.request().newBuilder()
                .header(ACCESS_TOKEN_HEADER, accessToken);
        // A null name leaves this header out entirely rather than sending an empty value.
        if (applicationName != null) {
            request.header(APPLICATION_HEADER, applicationName);
        }
        return chain.proceed(request.build());
    }
}
