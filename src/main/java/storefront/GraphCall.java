/*
 * Runs one storefront GraphQL request over OkHttp and turns the answer into a GraphResponse for a
 * GraphCallback. Mutations always go to the network, and only error-free query answers are stored
 * in the client's cache. Every outcome passes through deliver, which reads the canceled flag at
 * the moment it runs: a cached answer, a network answer, an HTTP failure or a parse failure.
 * observeOn must be called before subscribe for its scheduler to apply.
 */
package storefront;

import androidx.compose.material.t4_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.buy3.GraphCallCanceledError;
import com.shopify.buy3.GraphError;

import graph.Scheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One storefront query or mutation. subscribe sends it (or answers a query from the client's
 * cache) and hands the outcome to the callback through the scheduler given to observeOn, or on
 * the HTTP thread when none was given. A cancelled call reports GraphCallCanceledError.
 */
public final class GraphCall {
    /**
     * The body is sent as the raw query text with this type, not wrapped in JSON.
     */
    private static final MediaType GRAPHQL = MediaType.parse("application/graphql; charset=utf-8");

    public final t4_2 client;
    public final String query;
    public final boolean mutation;

    /**
     * Null unless observeOn was called. Without it deliver runs inline, which for a cached answer
     * means on the subscribing thread, before subscribe returns.
     */
    private Scheduler scheduler;
    /**
     * Volatile because cancel may run on a different thread from subscribe and the HTTP callbacks.
     */
    private volatile boolean canceled;
    private volatile Call httpCall;

    public GraphCall(t4_2 client, String query, boolean mutation) {
        this.client = client;
        this.query = query;
        this.mutation = mutation;
    }

    public GraphCall observeOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public void subscribe(final GraphCallback callback) {
        String cached = mutation ? null : client.cachedAnswer(query);
        if (cached != null) {
            deliver(callback, cached, null);
            return;
        }
        Request request = new Request.Builder()
                .url(client.endpointUrl)
                .post(RequestBody.create(GRAPHQL, query))
                .build();
        Call call = client.httpClient.newCall(request);
        // httpCall is published before the flag is read. A cancel that came earlier is caught
        // here, and one that comes later finds the call to cancel.
        httpCall = call;
        if (canceled) {
            // The cancelled call is still enqueued. Its failure reaches deliver, which reports
            // GraphCallCanceledError because the flag is set.
            call.cancel();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new GraphError("Failed to execute GraphQL http request", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    // Any status other than 200 is a failure whatever the body holds, reported for
                    // example as HTTP(500) plus the status message. A missing body reads as an
                    // empty string, which then fails parsing.
                    if (response.code() != 200) {
                        deliver(callback, null, new GraphError("HTTP(" + response.code() + ") " + response.message()));
                    } else {
                        deliver(callback, body, null);
                    }
                } catch (IOException e) {
                    deliver(callback, null, new GraphError("Failed to read GraphQL http response", e));
                } finally {
                    // Closing in finally releases the response on every path, including a failed
                    // read.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        Call call = httpCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void deliver(final GraphCallback callback, final String body, final GraphError failure) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, so a cancel that comes after the answer but before a
                // scheduled task runs still wins.
                if (canceled) {
                    callback.onFailure(new GraphCallCanceledError());
                    return;
                }
                if (failure != null) {
                    callback.onFailure(failure);
                    return;
                }
                GraphResponse response;
                try {
                    response = parse(body);
                } catch (RuntimeException e) {
                    callback.onFailure(new GraphError("Failed to parse GraphQL response", e));
                    return;
                }
                // Answers that carry GraphQL errors are not cached, yet they still reach
                // onResponse, so callbacks must check errors.
                if (!mutation && response.errors.isEmpty()) {
                    client.keepAnswer(query, body);
                }
                callback.onResponse(response);
            }
        };
        if (scheduler != null) {
            scheduler.schedule(task);
        } else {
            task.run();
        }
    }

    /**
     * {"data": {...}, "errors": [{"message": ...}]}; data becomes MutationData or QueryRoot.
     */
    private GraphResponse parse(String body) {
        // A Gson exception, a body that is not an object, or an error without a string message all
        // throw a RuntimeException, which deliver reports as a parse failure.
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        List<String> errors = new ArrayList<>();
        if (json.has("errors")) {
            for (JsonElement error : json.getAsJsonArray("errors")) {
                errors.add(error.getAsJsonObject().get("message").getAsString());
            }
        }
        Object data = null;
        JsonElement dataJson = json.get("data");
        // A JSON null data stays null. For example, {"errors":[{"message":"x"}]} gives null data
        // and the errors [x].
        if (dataJson != null && dataJson.isJsonObject()) {
            data = mutation ? new MutationData(dataJson.getAsJsonObject()) : new QueryRoot(dataJson.getAsJsonObject());
        }
        if (data == null && errors.isEmpty()) {
            throw new IllegalStateException("GraphQL response has neither data nor errors");
        }
        return new GraphResponse(data, errors);
    }
}
