package com.fentazo.auctions.svc.api.auctions;

import com.fentazo.auctions.util.RESTServerPrefs;

/**
 * This class is used to generate URLs that fetch authentication information, or authenticated information for the Auctions API.
 */
public class AuctionsApiURLs {

    private static final String API_V1 = "/v1";
    private static final String API_V2 = "/v2";
    /**
     * Every endpoint that uses API_LATEST moves together if this constant changes; register is
     * pinned to API_V2 and login has no version prefix.
     */
    private static final String API_LATEST = API_V1;

    private static final String ENDPOINT_RESET_PASSWORD = "/reset";
    private static final String ENDPOINT_AUCTIONS = "/auction";
    private static final String ENDPOINT_AUCTION_LOT = "/auction-lot";
    private static final String ENDPOINT_AUCTION_LOTS = "/lots";
    private static final String ENDPOINT_AUCTIONS_UPCOMING = "/upcoming";
    private static final String ENDPOINT_AUCTIONS_PAST = "/past";
    private static final String ENDPOINT_AUCTION_LOT_UPCOMING = "/upcoming";
    private static final String ENDPOINT_AUCTION_LOT_PAST = "/past";
    private static final String ENDPOINT_ARTIST = "/artist/";
    private static final String ENDPOINT_AUTH_LOGINS = "/logins";
    private static final String ENDPOINT_AUTH_LOGIN = "/login/";
    private static final String ENDPOINT_AUTH_REGISTER = "/customer/";
    private static final String ENDPOINT_CHANGE_PASSWORD = "/update-secret";
    private static final String ENDPOINT_CATEGORY = "/categories";
    private static final String ENDPOINT_IMAGES = "/image/";
    private static final String ENDPOINT_CONSIGNMENT = "/consignment/";
    private static final String ENDPOINT_PAYMENT_METHODS = "/payment-methods";
    private static final String ENDPOINT_ME = "/me";
    private static final String ENDPOINT_ADDRESSES = "/addresses";
    private static final String ENDPOINT_TENANT = "/tenant";
    private static final String ENDPOINT_EVENT_MESSAGE_SERVICE = "/event-messaging-service";

    /**
     * Constructs the URL used for requesting upcoming auction information.
     *
     * @return
     *         The URL to get upcoming auction information.
     */
    public static String getUpcomingAuctionsURL() {
        // Each URL starts from the server URL read at call time, so a server change takes effect
        // on the next call.
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append(ENDPOINT_AUCTIONS_UPCOMING);
        return builder.toString();
    }

    public static String getCalendarURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // The plus signs separate several publication statuses in one parameter value.
        builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append(ENDPOINT_AUCTIONS_UPCOMING)
               .append("?publication_status=calendar_only+header_only+full");
        return builder.toString();
    }

    /**
     * Constructs the URL used for requesting past auction information
     *
     * @return
     *         The URL to get past auction information.
     */
    public static String getPastAuctionsURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append(ENDPOINT_AUCTIONS_PAST);
        return builder.toString();
    }

    /**
     * Constructs the URL used for requesting the lots of an auction
     *
     * @param auctionID
     *         the auction's ID
     * @return
     *         The URL to get lot information for the specific auction.
     */
    public static String getAuctionLotsUrl(final String auctionID) {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // The auction ID is appended without encoding, so it must already be URL-safe.
        builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append("/").append(auctionID).append(ENDPOINT_AUCTION_LOTS);
        return builder.toString();
    }

    /**
     * Constructs the URL used for requesting upcoming lot information
     *
     * @return
     *         The URL to get upcoming lot information.
     */
    public static String getUpcomingLotsURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append(ENDPOINT_AUCTION_LOT_UPCOMING);
        return builder.toString();
    }

    /**
     * return the Account register URL
     *
     * @return
     *         The URL to register an account.
     */
    public static String getRegisterURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // Register uses API_V2 rather than API_LATEST, and its endpoint already ends with a slash.
        builder.append(API_V2).append(ENDPOINT_AUTH_REGISTER);
        return builder.toString();
    }

    /**
     * return the Account login URL
     *
     * @return
     *          The URL to log in.
     */
    public static String getLoginURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // Login is the only URL here with no API version in its path.
        builder.append(ENDPOINT_AUTH_LOGIN);
        return builder.toString();
    }

    /**
     * return the URL used for requesting a list of artist information.
     *
     * @return
     *          The URL to get a list of artist information.
     */
    public static String getArtistsURL() {
        final StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_ARTIST);
        return builder.toString();
    }

    /**
     * return the change password URL
     *
     * @return
     *         The URL to change the password.
     */
    public static String getChangePasswordURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUTH_LOGINS).append(ENDPOINT_CHANGE_PASSWORD);
        return builder.toString();
    }

    /**
     * Constructs the URL used for requesting Reset password.
     *
     * @return
     *      The URL to reset the password.
     */
    public static String getResetPasswordURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUTH_LOGINS).append(ENDPOINT_RESET_PASSWORD);
        return builder.toString();
    }

    /**
     * return the categories URL
     *
     * @return
     *         The URL to get the categories of upcoming auctions.
     */
    public static String getCategoriesURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append(ENDPOINT_AUCTIONS_UPCOMING).append(ENDPOINT_CATEGORY);
        return builder.toString();
    }

    public static String getCategoriesURL(String auctionId) {
        // A null, empty or all-whitespace auction ID falls back to the categories of upcoming
        // auctions.
        if( auctionId != null && !auctionId.trim().isEmpty() ) {
            StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
            builder.append(API_LATEST).append(ENDPOINT_AUCTIONS).append("/").append(auctionId).append(ENDPOINT_CATEGORY);
            return builder.toString();
        } else {
            return getCategoriesURL();
        }
    }

    /**
     * return the Current user URL
     *
     * @return
     *         The URL to get current users info.
     */
    public static String getCurrentUserURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_ME);
        return builder.toString();
    }

    /**
     * return the Past Auction result URL
     *
     * @return
     *         The URL to get Completed Auction Lots.
     */
    public static String getPastAuctionResults() {
        // Produces the same URL as getPastLotsURL and getHybridPastLotsUrl.
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append(ENDPOINT_AUCTION_LOT_PAST);
        return builder.toString();
    }

    /**
     * return the Past Lots URL
     *
     * @return
     *          The URL to get Completed Auction Lots.
     */
    public static String getPastLotsURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append(ENDPOINT_AUCTION_LOT_PAST);
        return builder.toString();
    }

    /**
     * Returns the images URL.
     *
     * @return
     *         The URL to get images.
     */
    public static String getImageURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_IMAGES);
        return builder.toString();
    }

    /**
     * return the lot URL
     *
     * @return
     *         The URL to get a lot
     */
    public static String getLotURL(String lotID) {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // The trailing slash after the lot ID is part of the URL as built.
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append("/").append(lotID).append("/");
        return builder.toString();
    }

    /**
     * return the Lots URL
     *
     * @return
     *         The URL to get lots.
     */
    public static String getLotsURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append("/");
        return builder.toString();
    }


    /**
     * return the consignment API url
     *
     * @return
     *          The consignment URL.
     */
    public static String getConsignmentURL() {
        final StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_CONSIGNMENT);
        return builder.toString();
    }

    /**
     * Constructs and returns the base URL required for creating or editing a payment card
     *
     * @return
     *          The payment methods URL of the current user.
     */
    public static String getCreateEditCardURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_ME).append(ENDPOINT_PAYMENT_METHODS);
        return builder.toString();
    }

    /**
     * Constructs and returns the URL required for creating a new address
     *
     * @return
     *          The create address URL.
     */
    public static String getCreateAddressURL() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_ME).append(ENDPOINT_ADDRESSES);
        return builder.toString();
    }

    /**
     * Constructs and returns the URL required for editing an address
     *
     * @return
     *          The edit address URL.
     */
    public static String getEditAddressURL(String addressId) {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // The address ID is appended as is, without encoding.
        builder.append(API_LATEST).append(ENDPOINT_ME).append(ENDPOINT_ADDRESSES).append("/").append(addressId);
        return builder.toString();
    }

    /**
     * Returns the notification banner url
     *
     * @return
     *          The notification banner url.
     */
    public static String getNotificationBannerUrl() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_TENANT);
        return builder.toString();
    }

    /**
     * Get Ably status check url
     * @return
     *      The ably status check url
     */
    public static String getAblyStatusCheckUrl() {
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_EVENT_MESSAGE_SERVICE);
        return builder.toString();
    }

    /**
     * return the server URL
     *
     * @return
     *         The URL of the current REST server
     */
    public static String getServerUrl() {
        return RESTServerPrefs.getInstance().getServerURL();
    }

    /**
     * Constructs the URL used for requesting upcoming hybrid lot information
     *
     * @return
     *         The URL to get upcoming lot information.
     */
    public static String getHybridLotsUrl(){
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        // Produces the same URL as getUpcomingLotsURL.
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append(ENDPOINT_AUCTION_LOT_UPCOMING);
        return builder.toString();
    }

    /**
     * Constructs the URL used for requesting past hybrid lot information
     *
     * @return
     *         The URL to get past lot information.
     */
    public static String getHybridPastLotsUrl(){
        StringBuilder builder = new StringBuilder(RESTServerPrefs.getInstance().getServerURL());
        builder.append(API_LATEST).append(ENDPOINT_AUCTION_LOT).append(ENDPOINT_AUCTION_LOT_PAST);
        return builder.toString();
    }
}
