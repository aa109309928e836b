/*
 * Every public method builds a URL from AuctionsApiURLs or from an address the caller gives, picks
 * the HTTP verb and body, and hands the builder to call(). call() adds the shared headers, runs
 * the request synchronously on the shared OkHttpClient and parses the reply with the app's
 * JsonParser. The useSession flag on each call chooses between the signed-in header and the app's
 * basic header. get() and json() are shorthands that feed call(); only getBrandingConfig skips
 * call() and returns raw text. Besides the client and header builder fixed in the constructor, the
 * adapter keeps no state between requests.
 */
package com.fentazo.auctions.svc.api.auctions;

import com.fentazo.auctions.svc.node.AblyStatusResponse;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionDetailResponse;
import com.fentazo.auctions.svc.node.AuctionLotCommentsResponse;
import com.fentazo.auctions.svc.node.AuctionLotDetailResponse;
import com.fentazo.auctions.svc.node.AuctionLotsResponse;
import com.fentazo.auctions.svc.node.AuthObject;
import com.fentazo.auctions.svc.node.BuyerNumbersServerResponse;
import com.fentazo.auctions.svc.node.CategoriesResponse;
import com.fentazo.auctions.svc.node.CommentEntry;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.CreditCardResponse;
import com.fentazo.auctions.svc.node.CurrencyResponse;
import com.fentazo.auctions.svc.node.CustomerDetailResponse;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.svc.node.DeleteAccountResponse;
import com.fentazo.auctions.svc.node.DocumentUrlResponse;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;
import com.fentazo.auctions.svc.node.LotCommentResponse;
import com.fentazo.auctions.svc.node.LotsSummaryResponse;
import com.fentazo.auctions.svc.node.NotificationBannerEntry;
import com.fentazo.auctions.svc.node.SetupIntentResponse;
import com.fentazo.auctions.svc.node.SpincarResponse;
import com.fentazo.auctions.svc.node.TenantResponse;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpcomingAuctionsResponse;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the Auctions API, for the jobs to make off the main thread. Each call returns
 * the parsed reply. A reply with an error status has already been turned into an exception by the
 * client's ErrorInterceptor; any other failed status throws an IOException. A successful reply
 * that carries an error object is returned as it is, for the caller to check with hasError().
 */
public class AuctionsApiServiceAdapter {

    /**
     * Every JSON body from json() and from saveGroupEntry is sent with this type, which declares
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String API_V1 = "/v1";

    private final OkHttpClient mClient;
    private final AuctionsApiAuthHeaderBuilder mAuthHeaderBuilder;

    public AuctionsApiServiceAdapter(OkHttpClient client) {
        mClient = client;
        // The header builder is tied to the AuthController singleton here, and call() asks it for
        // a header on every request, not once at construction.
        mAuthHeaderBuilder = new AuctionsApiAuthHeaderBuilder(AuthController.getInstance());
    }

    // region auth and user

    /**
     * Password sign-in; the app's own credentials go in the header and the user's in the form.
     */
    public AuthObject login(String email, String password) throws IOException {
        final RequestBody form = new FormBody.Builder()
                .add("grant_type", "password")
                .add("username", email)
                .add("password", password)
                .build();
        return call(new Request.Builder().url(AuctionsApiURLs.getLoginURL()).post(form), false, AuthObject.class);
    }

    public AuthObject registerUser(UserRegistrationRequest request) throws IOException {
        // Also sent with the basic header, and read into the same AuthObject type as login.
        return call(new Request.Builder().url(AuctionsApiURLs.getRegisterURL()).post(json(request)), false, AuthObject.class);
    }

    public CustomerDetailResponse getCurrentUser() throws IOException {
        return get(AuctionsApiURLs.getCurrentUserURL(), true, CustomerDetailResponse.class);
    }

    public CustomerDetailResponse updateCustomerData(UpdateCustomerRequest request) throws IOException {
        // A PUT on the same current-user URL that getCurrentUser reads with GET.
        return call(new Request.Builder().url(AuctionsApiURLs.getCurrentUserURL()).put(json(request)), true, CustomerDetailResponse.class);
    }

    public DeleteAccountResponse deleteAccount(DeleteAccountRequest request) throws IOException {
        // "/delete" is appended to the current-user URL and sent as a POST, not as an HTTP DELETE.
        return call(new Request.Builder().url(AuctionsApiURLs.getCurrentUserURL() + "/delete").post(json(request)), true, DeleteAccountResponse.class);
    }

    /**
     * Asks for a password reset e-mail to the address; the answer is the same whether or not the
     * address is registered.
     */
    public GenericServerResponse resetPassword(String email) throws IOException {
        final com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("email", email);
        // Sent with the basic header, so no session is needed; the body is an {"email": ...}
        // object built by hand.
        return call(new Request.Builder().url(AuctionsApiURLs.getResetPasswordURL()).post(json(body)), false, GenericServerResponse.class);
    }

    public com.fentazo.auctions.svc.node.ResendEmailJobResponse resendVerificationEmail() throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getCurrentUserURL() + "/resend-verification").post(json(new Object())), true,
                com.fentazo.auctions.svc.node.ResendEmailJobResponse.class);
    }

    public GenericServerResponse registerForAuction(String auctionId, com.fentazo.auctions.svc.node.RegisterToBidRequest request) throws IOException {
        // The auction id goes into the path as given, with no encoding applied here.
        return call(new Request.Builder().url(AuctionsApiURLs.getServerUrl() + API_V1 + "/auction/" + auctionId + "/registration").post(json(request)), true, GenericServerResponse.class);
    }

    /**
     * Joins the group entry's lots to the user's registration for the auction.
     */
    public GenericServerResponse saveGroupEntry(String auctionId, com.fentazo.auctions.svc.node.GroupEntry entry) throws IOException {
        // The entry's lots are not part of its JSON, so their ids go beside it.
        final com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(JsonParser.getInstance().toJson(entry)).getAsJsonObject();
        final com.google.gson.JsonArray lotIds = new com.google.gson.JsonArray();
        // entry.getLots() must not be null; the ids keep the list's order, and an empty list sends
        // an empty array.
        for (com.fentazo.auctions.svc.node.BidEntry bid : entry.getLots()) {
            lotIds.add(bid.getAuctionLotId());
        }
        // add replaces any auction_lot_ids key that the entry's own JSON already had.
        body.add("auction_lot_ids", lotIds);
        // The built object is sent as its text directly, with the same JSON media type that json()
        // uses.
        return call(new Request.Builder().url(AuctionsApiURLs.getServerUrl() + API_V1 + "/auction/" + auctionId + "/groups").post(RequestBody.create(JSON, body.toString())), true, GenericServerResponse.class);
    }

    public BuyerNumbersServerResponse getBuyerNumbers(RequestBody tokenBody) throws IOException {
        // The caller supplies the whole body, and it is sent with the basic header rather than the
        // session header.
        return call(new Request.Builder().url(AuctionsApiURLs.getServerUrl() + API_V1 + "/buyer-numbers").post(tokenBody), false, BuyerNumbersServerResponse.class);
    }

    public GenericServerResponse updateRegistrationEntry(String auctionId, RequestBody registration) throws IOException {
        // Uses the same registration URL as registerForAuction, but with PUT and a body the caller
        // builds.
        return call(new Request.Builder().url(AuctionsApiURLs.getServerUrl() + API_V1 + "/auction/" + auctionId + "/registration").put(registration), true, GenericServerResponse.class);
    }

    public SetupIntentResponse getSetupIntent() throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getCreateEditCardURL() + "/setup-intent").post(json(new Object())), true, SetupIntentResponse.class);
    }

    public CreditCardResponse registerCreditCard(TokenizedCreditCard card, String auctionId) throws IOException {
        String url = AuctionsApiURLs.getCreateEditCardURL();
        if (auctionId != null) {
            // auction_id is added only when an auction is given; otherwise the plain card URL is
            // posted.
            url = new AuctionsApiUrlParamBuilder(url).addParameter("auction_id", auctionId).build();
        }
        return call(new Request.Builder().url(url).post(json(card)), true, CreditCardResponse.class);
    }

    public GenericServerResponse deleteCreditCard(String cardId) throws IOException {
        // The card id is appended after a slash added here.
        return call(new Request.Builder().url(AuctionsApiURLs.getCreateEditCardURL() + "/" + cardId).delete(), true, GenericServerResponse.class);
    }

    public GenericServerResponse createUserAddress(AddressEntry address) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getCreateAddressURL()).post(json(address)), true, GenericServerResponse.class);
    }

    /**
     * Adds the address as the user's shipping address.
     */
    public GenericServerResponse createShippingAddress(AddressEntry address) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getCurrentUserURL() + "/shipping-address").post(json(address)), true, GenericServerResponse.class);
    }

    public GenericServerResponse updateUserAddress(String addressId, AddressEntry address) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getEditAddressURL(addressId)).put(json(address)), true, GenericServerResponse.class);
    }

    public GenericServerResponse consignItem(ConsignmentRecord record) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getConsignmentURL()).post(json(record)), true, GenericServerResponse.class);
    }

    /**
     * Uploads a photo as multipart form data; the reply's "response" holds the new image's row_id.
     */
    public com.google.gson.JsonObject uploadImage(java.io.File image) throws IOException {
        // The type is guessed from the file name's extension, for example photo.jpg gives
        // image/jpeg; an extension that is not recognised falls back to application/octet-stream.
        final String type = java.net.URLConnection.guessContentTypeFromName(image.getName());
        final RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), image))
                .build();
        // Read as a raw JsonObject, so the caller has to take the id out of it.
        return call(new Request.Builder().url(AuctionsApiURLs.getImageURL()).post(body), true, com.google.gson.JsonObject.class);
    }

    public GenericServerResponse deleteImage(String imageId) throws IOException {
        // The id is appended with no separator added here, unlike in deleteCreditCard.
        return call(new Request.Builder().url(AuctionsApiURLs.getImageURL() + imageId).delete(), true, GenericServerResponse.class);
    }

    // endregion

    // region auctions and lots

    public UpcomingAuctionsResponse getAuctions(String url, boolean useSession) throws IOException {
        // The caller supplies the full URL, query included, and whether to send the session
        // header.
        return get(url, useSession, UpcomingAuctionsResponse.class);
    }

    public AuctionDetailResponse getAuction(String auctionId) throws IOException {
        // Builds the URL from the id; getAuctionDetails below takes a full URL instead.
        return get(AuctionsApiURLs.getServerUrl() + API_V1 + "/auction/" + auctionId, true, AuctionDetailResponse.class);
    }

    public AuctionDetailResponse getAuctionDetails(String url) throws IOException {
        return get(url, true, AuctionDetailResponse.class);
    }

    public AuctionLotsResponse getAuctionLots(String url, boolean useSession) throws IOException {
        return get(url, useSession, AuctionLotsResponse.class);
    }

    public AuctionLotDetailResponse getAuctionLotDetails(String lotId) throws IOException {
        return get(AuctionsApiURLs.getLotURL(lotId), true, AuctionLotDetailResponse.class);
    }

    public LotsSummaryResponse getLotsSummary(String auctionId) throws IOException {
        return get(AuctionsApiURLs.getServerUrl() + API_V1 + "/auction/" + auctionId + "/lots-summary", true, LotsSummaryResponse.class);
    }

    public CategoriesResponse getCategories(String url, boolean useSession) throws IOException {
        return get(url, useSession, CategoriesResponse.class);
    }

    public AuctionLotCommentsResponse getAuctionLotComments(String lotId, String pageToken, String startIndex) throws IOException {
        // "comments" is appended to the lot URL with no slash added here.
        final AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getLotURL(lotId) + "comments");
        // page_token is added only when given, but the o offset is always added.
        if (pageToken != null) {
            builder.addParameter("page_token", pageToken);
        }
        return get(builder.addParameter("o", startIndex).build(), true, AuctionLotCommentsResponse.class);
    }

    public LotCommentResponse postLotComment(String lotId, CommentEntry comment) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getLotURL(lotId) + "comments").post(json(comment)), true, LotCommentResponse.class);
    }

    public LotCommentResponse editLotComment(String lotId, String commentId, CommentEntry comment) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getLotURL(lotId) + "comments/" + commentId).put(json(comment)), true, LotCommentResponse.class);
    }

    /**
     * Adds the lot to the user's watch list; the lot's watch URL is the target.
     */
    public GenericServerResponse watchItem(String watchUrl) throws IOException {
        // Watching is a PUT and unwatching is a DELETE on the same URL the caller gives.
        return call(new Request.Builder().url(watchUrl).put(json(new Object())), true, GenericServerResponse.class);
    }

    public GenericServerResponse unwatchItem(String watchUrl) throws IOException {
        return call(new Request.Builder().url(watchUrl).delete(), true, GenericServerResponse.class);
    }

    /**
     * Places a bid on a lot; the server answers with the user's bid on it.
     */
    public com.fentazo.auctions.svc.node.PlacedBidResponse placeBid(String lotId, com.fentazo.auctions.svc.node.BidRequest bid) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getLotURL(lotId) + "bids").post(json(bid)), true, com.fentazo.auctions.svc.node.PlacedBidResponse.class);
    }

    public com.fentazo.auctions.svc.node.ArtistsResponse getArtists(String url) throws IOException {
        return get(url, true, com.fentazo.auctions.svc.node.ArtistsResponse.class);
    }

    public GenericServerResponse confirmNda(String lotId) throws IOException {
        return call(new Request.Builder().url(AuctionsApiURLs.getLotURL(lotId) + "nda").post(json(new Object())), true, GenericServerResponse.class);
    }

    public DocumentUrlResponse getDocumentUrl(String url) throws IOException {
        return get(url, true, DocumentUrlResponse.class);
    }

    public SpincarResponse getSpincarURL(String url) throws IOException {
        // Sent with the basic header, not the session header.
        return get(url, false, SpincarResponse.class);
    }

    // endregion

    // region tenant and service

    public TenantResponse getPaymentProcessorType() throws IOException {
        // Reads the tenant reply from the notification banner URL, with the basic header.
        return get(AuctionsApiURLs.getNotificationBannerUrl(), false, TenantResponse.class);
    }

    public NotificationBannerEntry getNotificationBanner(String url, boolean useSession) throws IOException {
        return get(url, useSession, NotificationBannerEntry.class);
    }

    /**
     * Registers the device's push token for the signed-in user, or anonymously when signed out.
     */
    public GenericServerResponse registerDevice(String token) throws IOException {
        // Map.of rejects null values, so a null token throws NullPointerException before any
        // request is made.
        return call(new Request.Builder().url(AuctionsApiURLs.getServerUrl() + API_V1 + "/device")
                .post(json(java.util.Map.of("token", token, "platform", "android"))), true, GenericServerResponse.class);
    }

    public CurrencyResponse getCurrency() throws IOException {
        return get(AuctionsApiURLs.getServerUrl() + API_V1 + "/currency", false, CurrencyResponse.class);
    }

    public GetCurrentTimeUtcEntry getCurrentTimeUtcRequest() throws IOException {
        return get(AuctionsApiURLs.getServerUrl() + API_V1 + "/current-time-utc", false, GetCurrentTimeUtcEntry.class);
    }

    /**
     * Asks the event messaging service whether it is on for the tenant; the service's own token
     * and the request time go in the headers.
     */
    public AblyStatusResponse getAblyStatus(String url, String tenantId, String timeStamp, String authorizationToken) throws IOException {
        // tenant_id goes in the query and the timestamp and service token go in their own headers;
        // call() still adds Authorization on top of these.
        final Request.Builder request = new Request.Builder()
                .url(new AuctionsApiUrlParamBuilder(url).addParameter("tenant_id", tenantId).build())
                .header("X-Timestamp", timeStamp)
                .header("X-Service-Token", authorizationToken);
        return call(request, true, AblyStatusResponse.class);
    }

    /**
     * The branding configuration document, as JSON text.
     */
    public String getBrandingConfig(String url) throws IOException {
        // Skips call(): no Accept or Authorization header is added, and the body is returned
        // unparsed.
        try (Response response = mClient.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    // endregion

    private <T> T get(String url, boolean useSession, Class<T> clazz) throws IOException {
        // A GET with no body; everything else is done by call().
        return call(new Request.Builder().url(url).get(), useSession, clazz);
    }

    private RequestBody json(Object body) {
        return RequestBody.create(JSON, JsonParser.getInstance().toJson(body));
    }

    /**
     * Runs the request with the session's bearer header (when asked for and signed in) or the
     * app's basic header, and parses the reply.
     */
    private <T> T call(Request.Builder builder, boolean useSession, Class<T> clazz) throws IOException {
        // header() replaces any Accept or Authorization set earlier on the builder, so these two
        // values always win.
        final Request request = builder
                .header("Accept", "application/json")
                .header("Authorization", useSession ? mAuthHeaderBuilder.getAuthHeader() : mAuthHeaderBuilder.buildBasicAuthHeader())
                .build();
        // try-with-resources closes the response once its body has been read into a string.
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            // A null from the parser becomes an IOException below, so call() never returns null.
            final T result = JsonParser.getInstance().parse(response.body().string(), clazz);
            if (result == null) {
                throw new IOException("Empty reply for " + request.url());
            }
            // Only GenericServerResponse replies get the HTTP status copied in; for example, a 200
            // reply records 200.
            if (result instanceof GenericServerResponse) {
                ((GenericServerResponse) result).setResponseCode(response.code());
            }
            return result;
        }
    }
}
