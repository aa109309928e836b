/*
 * Builds the live-auction endpoint URLs by plain string concatenation onto the base URL, always
 * through API_LATEST, so a trailing slash on the base gives a double slash.
 */
package com.fentazo.auctions.svc.api.live;

public class LiveAuctionsApiURLs {

    private static final String ENDPOINT_TIMESTAMP = "/timestamp";
    private static final String API_V1 = "/v1";
    private static final String API_LATEST = API_V1;
    private static final String ENDPOINT_AUCTION = "/auctions/";
    private static final String ENDPOINT_AUCTION_BID = "/bids";

    private static final String ENDPOINT_AUCTION_JOIN = "/users";

    private String mBaseUrl;

    public LiveAuctionsApiURLs(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getTimestampURL() {
        return mBaseUrl + API_LATEST + ENDPOINT_TIMESTAMP;
    }

    /**
     * For base B and auctionId 42 this gives B/v1/auctions/42/bids; the id is inserted as is, not
     * URL-encoded.
     */
    public String getBidURL(String auctionId) {
        return mBaseUrl + API_LATEST + ENDPOINT_AUCTION + auctionId + ENDPOINT_AUCTION_BID;
    }

    public String getJoinAuctionRoomURL(String auctionId){
        return mBaseUrl + API_LATEST + ENDPOINT_AUCTION + auctionId + ENDPOINT_AUCTION_JOIN;
    }
}
