/*
 * Chained setters only record the method, headers, content type and body; nothing goes over the
 * network until execute runs. The first execute builds the Request and stores the Response, and
 * every later code() or stream() gets that same stored response. Setter calls made after that
 * point have no effect on what was sent.
 */
package com.fentazo.auctions.svc;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request, built step by step on the app's OkHttpClient: the method, headers and body are
 * set by chained calls, and the request is made on the first call of code() or stream().
 */
public class RawHttpRequest {

    private final OkHttpClient client;
    private final Request.Builder builder;
    private String method = "GET";
    private String contentType;
    private String body;
    /**
     * Stays null until the first code() or stream(); once set it is never replaced.
     */
    private Response response;

    public RawHttpRequest(OkHttpClient client, String url) throws MalformedURLException {
        this.client = client;
        // The string is parsed by java.net.URL first, so a malformed address fails here with
        // MalformedURLException rather than when the request is made.
        this.builder = new Request.Builder().url(new URL(url));
    }

    public RawHttpRequest get() {
        method = "GET";
        return this;
    }

    public RawHttpRequest post() {
        method = "POST";
        return this;
    }

    public RawHttpRequest acceptsJson() {
        return header("Accept", "application/json");
    }

    /**
     * Without a token (a guest) no Authorization header is sent.
     */
    public RawHttpRequest bearerToken(String token) {
        return token != null ? header("Authorization", "Bearer " + token) : this;
    }

    public RawHttpRequest basicAuth(String name, String password) {
        final byte[] credentials = (name + ':' + password).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the Base64 text on a single line, which a header value needs; the name and
        // password are joined by a colon before encoding.
        return header("Authorization", "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP));
    }

    public RawHttpRequest contentType(String type, String charset) {
        // Example: ("application/json", "utf-8") stores application/json; charset=utf-8, while a
        // null charset stores the type alone.
        contentType = charset != null ? type + "; charset=" + charset : type;
        return this;
    }

    public RawHttpRequest header(String name, String value) {
        // OkHttp's header() replaces any earlier value of the same name, so a later bearerToken or
        // basicAuth overrides an earlier Authorization.
        builder.header(name, value);
        return this;
    }

    public RawHttpRequest send(String body) {
        this.body = body;
        return this;
    }

    /**
     * Makes the request if it has not been made yet, and gives the response status.
     */
    public int code() throws IOException {
        return execute().code();
    }

    /**
     * The response body; makes the request first if needed.
     */
    public InputStream stream() throws IOException {
        return execute().body().byteStream();
    }

    private Response execute() throws IOException {
        if (response == null) {
            RequestBody requestBody = null;
            // Only POST gets a body, so for GET any text given to send() is not sent; a POST
            // without send() posts an empty string.
            if ("POST".equals(method)) {
                // If no content type was set, the body is created with no media type.
                final MediaType type = contentType != null ? MediaType.parse(contentType) : null;
                requestBody = RequestBody.create(type, body != null ? body : "");
            }
            response = client.newCall(builder.method(method, requestBody).build()).execute();
        }
        return response;
    }
}
