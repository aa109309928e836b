/*
 * Collects the graph client's settings in mutable fields. The constructor fills in only the
 * application name and, when configured, the endpoint, so the client, domain, token and cache
 * policy are set afterwards.
 */
package graph;

import android.content.Context;
import android.text.TextUtils;

import com.fentazo.auctions.n5rjbullionllc.R;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The settings the storefront graph client is built from. The endpoint is normally built from
 * the shop domain; the build setting retail_storefront_url, when set, gives the whole base URL
 * (scheme, host and port) instead, and the endpoint is its api/graphql path.
 */
public final class ApiConfig {
    public static final long CONNECT_TIMEOUT = 10_000L;
    public static final long READ_WRITE_TIMEOUT = 20_000L;

    public final String applicationName;
    public OkHttpClient httpClient;
    public String shopDomain;
    public String accessToken;
    public CachePolicy cachePolicy;
    public HttpUrl endpointUrl;

    public ApiConfig(Context context) {
        applicationName = context.getPackageName();
        String baseUrl = context.getString(R.string.retail_storefront_url);
        if (!TextUtils.isEmpty(baseUrl)) {
            // Resolution is relative: a base path ending in a slash keeps its path, so /shop/
            // gives /shop/api/graphql, while /shop gives /api/graphql. HttpUrl.get throws
            // IllegalArgumentException on a malformed base.
            endpointUrl = HttpUrl.get(baseUrl).resolve("api/graphql");
        }
    }
}
