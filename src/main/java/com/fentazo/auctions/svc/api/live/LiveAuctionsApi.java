/*
 * Wraps the live-auction HTTP endpoints: each public call builds its URL, attaches the token from
 * AuthController and a JSON Accept header, runs the request on the shared OkHttpClient and parses
 * the body with JsonParser into a response node. Every call except joinRoom checks the parsed node
 * for an error and throws it as a ServerException. IO failures are logged and rethrown, while a
 * malformed URL is only logged, so the method returns null. getServerTimeOffset samples the
 * timestamp endpoint several times to estimate the server clock, and bid shifts its local
 * timestamp by such an offset before posting.
 */
package com.fentazo.auctions.svc.api.live;

import com.fentazo.auctions.svc.RawHttpRequest;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.node.AuctionLotsResponse;
import com.fentazo.auctions.svc.node.BidRequest;
import com.fentazo.auctions.svc.node.JoinRoomResponse;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.TimestampResponse;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.JsonParser;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.ServerDateFormat;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class LiveAuctionsApi {

    private static final String TAG = "LiveAuctionsApi";

    private OkHttpClient mClient;
    private LiveAuctionsApiURLs mApiUrls;
    private ServerDateFormat mServerDateFormat;

    public LiveAuctionsApi(OkHttpClient client, LiveAuctionsApiURLs apiUrls) {
        mClient = client;
        mApiUrls = apiUrls;
        mServerDateFormat = new ServerDateFormat();
    }

    /**
     * Fetches one server timestamp and stamps it with the local start time and round-trip time, so
     * getServerTimeOffset can compare the two clocks; returns null when the URL is malformed.
     */
    private TimestampResponse getServerTimestamp() throws IOException {
        String url = mApiUrls.getTimestampURL();
        TimestampResponse response = null;

        try {
            String token = AuthController.getInstance().getAuthToken();
            RawHttpRequest request = new RawHttpRequest(mClient, url);

            // Locale.toString uses underscores, so en_US becomes the language tag en-US in the
            // header; every call builds this header the same way.
            request
                    .get()
                    .acceptsJson()
                    .bearerToken(token)
                    .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'));

            // Both marks are taken just before the request runs, so localTime and the latency
            // window start together; latency then covers code() and stream() but not JSON parsing.
            Date startRequestTime = new Date();
            long latency = System.currentTimeMillis();
            request.code();
            InputStream serverResponse = request.stream();
            long endRequestTime = System.currentTimeMillis();
            latency = endRequestTime - latency;
            response = (TimestampResponse) JsonParser.getInstance().fromJson(serverResponse, TimestampResponse.class);
            response.setLocalTime(startRequestTime);
            response.setQueryTime(latency);
            if (response.hasError()) {
                throw ServerException.createInstance(response.getError());
            }
        } catch (MalformedURLException e) {
            LogUtil.LOGE(TAG, e, "Malformed URL");
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "IO");
            throw e;
        }
        return response;
    }

    /**
     * Bid
     */
    public LiveBidResponse bid(String lotId, String auctionId, BigDecimal amount, long timeOffset,
                               boolean asGroup, boolean absentee)
            throws IOException, JsonParser.JsonParsingException {

        // Posts a bid for lotId in auctionId as a JSON BidRequest; asGroup and absentee are passed
        // through unchanged in the body.
        String url = mApiUrls.getBidURL(auctionId);
        String token = AuthController.getInstance().getAuthToken();
        LiveBidResponse response = null;

        try {
            RawHttpRequest request = new RawHttpRequest(mClient, url);

            // timeOffset is added to the local clock so the bid timestamp follows the server
            // clock: a local 12:00:00.000 with an offset of 250 becomes 12:00:00.250, and a
            // negative offset moves it back.
            Date now = new Date();
            now.setTime(now.getTime() + timeOffset);
            String timestamp = mServerDateFormat.formatWithMilliseconds(now);

            BidRequest bidRequest = new BidRequest(lotId, amount, timestamp, asGroup, absentee);
            String json = JsonParser.getInstance().toJson(bidRequest);

            long startTime = System.currentTimeMillis();
            request
                    .post()
                    .acceptsJson()
                    .bearerToken(token)
                    .contentType("application/json", "UTF-8")
                    .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))
                    .send(json);

            // The status is read before the body stream, as in the other calls; a body that
            // carries an error is thrown as ServerException rather than returned.
            request.code();
            InputStream serverResponse = request.stream();
            response = (LiveBidResponse) JsonParser.getInstance().fromJson(serverResponse, LiveBidResponse.class);
            if (response.hasError()) {
                throw ServerException.createInstance(response.getError());
            }
        } catch (MalformedURLException e) {
            LogUtil.LOGE(TAG, e, "Malformed URL");
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "IO");
            throw e;
        }
        return response;
    }

    /**
     * Retrieves the auction catalog
     *
     * @param url - auction entry link
     * @return catalog
     */
    public AuctionLotsResponse getAuctionLots(String url) throws IOException, JsonParser.JsonParsingException {

        // Unlike the other calls, the URL is used as given rather than built from
        // LiveAuctionsApiURLs, so callers pass the full catalog link.
        String token = AuthController.getInstance().getAuthToken();
        AuctionLotsResponse response = null;

        try {
            RawHttpRequest request = new RawHttpRequest(mClient, url);

            request
                    .get()
                    .acceptsJson()
                    .bearerToken(token)
                    .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'));

            request.code();
            InputStream serverResponse = request.stream();
            response = (AuctionLotsResponse) JsonParser.getInstance().fromJson(serverResponse, AuctionLotsResponse.class);
            if (response.hasError()) {
                throw ServerException.createInstance(response.getError());
            }
        } catch (MalformedURLException e) {
            LogUtil.LOGE(TAG, e, "Malformed URL");
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "IO");
            throw e;
        }
        return response;
    }

    /**
     * Returns the offset between the server time and local time,
     * corrected by half the average roundtrip latency measured across a
     * parameterized number of attempts.
     *
     * @return the offset in milliseconds, or -1 if no attempt succeeded
     */
    public long getServerTimeOffset(int numAttempts) {
        // Attempts run one after another. Any failure, including a null from a malformed URL, is
        // only logged and skipped, so ct may be smaller than numAttempts. A numAttempts of zero
        // leaves the list empty and yields -1, and a negative one makes the ArrayList constructor
        // throw.
        ArrayList<TimestampResponse> responses = new ArrayList<>(numAttempts);

        for (int i = 0; i < numAttempts; i++) {
            try {
                TimestampResponse response = getServerTimestamp();
                if (response != null) {
                    responses.add(response);
                }
            } catch (Exception e) {
                LogUtil.LOGE(TAG, e, "Error attempting to getServerTimeOffset (attempt %d)", (i + 1));
            }
        }

        long rv;
        int ct = responses.size();
        if (ct > 0) {
            long totalLatency = 0;
            long totalLocalServerOffset = 0;

            for (TimestampResponse r : responses) {
                totalLatency += r.getQueryTime();
                // Server time minus the local time at request start includes the outbound half of
                // the trip, so half the average latency is subtracted below.
                totalLocalServerOffset +=
                        r.getTimestamp().getTime() - r.getLocalTime().getTime();
            }
            // With two samples of server-minus-local 300 and 250 ms and latencies 200 and 100 ms:
            // 550/2 = 275, 300/2 = 150, 150/2 = 75, result 200. Each division is integer and
            // truncates toward zero.
            rv = (totalLocalServerOffset / ct) - ((totalLatency / ct) / 2);
        } else {
            rv = -1l;
        }
        return rv;
    }

    public JoinRoomResponse joinRoom(String auctionId) throws IOException,
            JsonParser.JsonParsingException {

        // Joins the room with a POST that has no body; the parsed response is returned without the
        // hasError check the other calls make.
        String joinRoomURL = mApiUrls.getJoinAuctionRoomURL(auctionId);
        String token = AuthController.getInstance().getAuthToken();
        JoinRoomResponse response = null;


        try {
            RawHttpRequest request = new RawHttpRequest(mClient, joinRoomURL);

            // With a token, the user's bearer auth is sent; without one, the request uses HTTP
            // basic auth with fixed client credentials.
            if (token != null) {
                request
                        .post()
                        .acceptsJson()
                        .bearerToken(token)
                        .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'));
            } else{
                request.post()
                        .acceptsJson()
                        .basicAuth("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                        .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'));
            }

            request.code();
            InputStream serverResponse = request.stream();
            response = (JoinRoomResponse) JsonParser.getInstance().fromJson(serverResponse, JoinRoomResponse.class);

        } catch (MalformedURLException ex) {
            LogUtil.LOGE(TAG, ex, "Malformed URL");
        } catch (IOException ex) {
            LogUtil.LOGE(TAG, ex, "IO");
            throw ex;
        }
        return response;
    }

}
