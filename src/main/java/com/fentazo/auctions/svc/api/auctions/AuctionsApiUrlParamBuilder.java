/*
 * Builds an Auctions API request URL from a starting URL plus filter, paging, ordering and status
 * options, through chained setters that each return the builder. Values go into three stores:
 * plain key/value pairs in the Android Uri.Builder, which percent-encodes them; pre-encoded
 * key=value strings kept for build() to append raw; and the ordering and status collections, which
 * are joined with literal '+' signs. build() renders the URL, and getParamsAsMap() renders the
 * same state, minus the raw strings, as a map.
 */
package com.fentazo.auctions.svc.api.auctions;

import android.net.Uri;

import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * This builder is used to construct the parameters for a URL that requests information from the Auctions API.
 */
public class AuctionsApiUrlParamBuilder {

    /**
     * Holds the starting URL and every pair added through addParameter; replaceOrderParameterBy
     * swaps it for a rebuilt builder.
     */
    private Uri.Builder mUriBuilder;

    public static final String KEY_SEARCH_QUERY = "q";
    public static final String KEY_ORDER_BY = "order_by";
    public static final String KEY_ORDER = "order";
    public static final String KEY_CATEGORIES = "categories";

    /**
     * Ordering field to direction, in the order fields were first added; null until the first
     * ordering is set and never empty after that, which the '+'-trimming in build() and
     * getParamsAsMap() relies on.
     */
    private LinkedHashMap<String, String> mOrderParams;
    /**
     * Status query values without duplicates; created only by addStatusParameter together with its
     * first entry.
     */
    private List<String> mStatusParts;
    /**
     * Pre-encoded key=value strings appended verbatim by build(); created only together with its
     * first entry.
     */
    private List<String> mEncodedParts;

    /**
     * Excludes lots with timed live bids.
     */
    public AuctionsApiUrlParamBuilder setHasTimedLiveBids() {
        // Added as an ordinary pair, so it is percent-encoded by Uri.Builder.
        return addParameter("has_timed_live_bids", "never");
    }

    /**
     * @param startingUrl The starting url. This could be empty, or it could include the "v1/auction-lot/upcoming" section of the url.
     */
    public AuctionsApiUrlParamBuilder(String startingUrl) {
        // The string is parsed as-is, so any query it already carries is kept and new pairs are
        // appended after it.
        this(Uri.parse(startingUrl));
    }

    public AuctionsApiUrlParamBuilder(String startingUrl, boolean shouldOrderByLotNumberAsc) {
        this(Uri.parse(startingUrl));

        if (shouldOrderByLotNumberAsc) {
            orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        }
    }

    /**
     * auction is read only when shouldOrderByLotNumber is true, so it may be null otherwise; with
     * ordering on, exhibition auctions get descending lot order and all others ascending.
     */
    public AuctionsApiUrlParamBuilder(String startingUrl, boolean shouldOrderByLotNumber, AuctionSummaryEntry auction) {
        this(Uri.parse(startingUrl));

        boolean isExhibitionAuction = false;
        if(shouldOrderByLotNumber) {
            isExhibitionAuction = auction.isExhibitionAuction();
            OrderByField sortField = OrderByField.LOT_NUMBER;
            // exhibition auctions are listed in descending lot order
            OrderValue sortOrder = !isExhibitionAuction ? OrderValue.ASC : OrderValue.DESC;
            orderBy(sortField, sortOrder);
        }
    }

    /**
     * Every other constructor ends here; buildUpon gives a new builder, so later additions leave
     * the passed Uri unchanged.
     */
    public AuctionsApiUrlParamBuilder(Uri startingUri) {
        this.mUriBuilder = startingUri.buildUpon();
    }

    /**
     * Pairs are appended, not replaced, so adding the same key twice puts it twice in the URL.
     */
    public AuctionsApiUrlParamBuilder addParameter(String key, String value) {
        this.mUriBuilder.appendQueryParameter(key, value);
        return this;
    }

    private AuctionsApiUrlParamBuilder addEncodedPart(String part) {
        if (mEncodedParts == null) {
            mEncodedParts = new ArrayList<>();
        }
        mEncodedParts.add(part);
        return this;
    }

    private String encode(String value) {
        return Uri.encode(value);
    }

    public static String getValue(OrderByField field) {
        return field.queryValue;
    }

    private String getValue(OrderValue value) {
        return value.queryValue;
    }

    private AuctionsApiUrlParamBuilder addOrderParameter(OrderByField orderBy, OrderValue order) {
        if (mOrderParams == null) {
            mOrderParams = new LinkedHashMap<String, String>();
        }
        // Putting a field that is already present overwrites its direction but keeps its original
        // position in the joined order_by list.
        mOrderParams.put(getValue(orderBy), getValue(order));
        return this;
    }

    private AuctionsApiUrlParamBuilder addStatusParameter(StatusField status) {
        if (mStatusParts == null) {
            mStatusParts = new ArrayList<>();
        }
        // Adding the same status twice is ignored, so setStatus(ACTIVE) twice still yields
        // status=active.
        if (!mStatusParts.contains(status.queryValue)) {
            mStatusParts.add(status.queryValue);
        }
        return this;
    }

    /**
     * Drops every order_by and order pair from the query and all earlier ordering, leaving just
     * the new field and direction. Other keys are copied back via getQueryParameter, which returns
     * only the first value, so a key that was added twice survives with one value.
     */
    public AuctionsApiUrlParamBuilder replaceOrderParameterBy(OrderByField newOrderField, OrderValue newOrder) {
        final Uri currentUri = mUriBuilder.build();
        final Set<String> params = currentUri.getQueryParameterNames();
        final Uri.Builder newUriBuilder = currentUri.buildUpon().clearQuery();
        for (String param: params) {
            if (!Utils.equals(param, KEY_ORDER_BY) && !Utils.equals(param, KEY_ORDER)) {
                newUriBuilder.appendQueryParameter(param, currentUri.getQueryParameter(param));
            }
        }

        if (mOrderParams != null) {
            mOrderParams.clear();
        }

        addOrderParameter(newOrderField, newOrder);
        mUriBuilder = newUriBuilder;

        return this;
    }

    public AuctionsApiUrlParamBuilder orderBy(OrderByField field, OrderValue value) {
        return addOrderParameter(field, value);
    }

    /**
     * Constructs the final URL from the base URL and any parameters that have been addded.
     *
     * @return A string that can be used to fetch information from the Auctions API server.
     */
    public String build() {
        // Renders in fixed order: Uri.Builder pairs, then raw encoded parts, then order_by and
        // order, then status; each section starts with '&' or '?' depending on whether the URL
        // built so far already has a query. Example: a starting URL without a query,
        // setPageSize(20), setStatus(ACTIVE) and setStatus(SOLD) gives
        // ...?n=20&status=active+sold.
        String url = this.mUriBuilder.build().toString();

        if (mEncodedParts != null) {
            final StringBuilder sb = new StringBuilder(url);
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            // The '&' left after the last part is removed below; the list is never empty here, so
            // there is always one to remove.
            for (String part : mEncodedParts) {
                sb.append(part);
                sb.append("&");
            }
            // delete last "&"
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }

        if (mOrderParams != null) {
            final Set<String> keys = mOrderParams.keySet();
            final StringBuilder orderByValues = new StringBuilder();
            final StringBuilder ascDescValues = new StringBuilder();

            // Fields and directions are walked in the same map order, so the n-th order_by entry
            // pairs with the n-th order entry; the '+' joins are not escaped and read as spaces
            // once decoded.
            for (String key : keys) {
                orderByValues.append(key);
                orderByValues.append("+");

                ascDescValues.append(mOrderParams.get(key));
                ascDescValues.append("+");
            }

            // Remove the last plus sign for each of these.
            orderByValues.deleteCharAt(orderByValues.length() - 1);
            ascDescValues.deleteCharAt(ascDescValues.length() - 1);

            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }

            url = url + KEY_ORDER_BY + "=";
            url = url + orderByValues.toString();

            url = url + "&" + KEY_ORDER + "=";
            url = url + ascDescValues.toString();
        }

        if (mStatusParts != null) {

            final StringBuilder params = new StringBuilder();

            for (String statusPart: mStatusParts) {
                params.append(statusPart);
                params.append("+");
            }

            // Remove the last plus sign
            params.deleteCharAt(params.length() - 1);

            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }

            url = url + "status=";
            url = url + params.toString();

        }

        return url;
    }

    /**
     * <b>Note:</b>
     * Not all params set are added to the result; encoded parts are left out.
     * @return the params as a map
     */
    public HashMap<String, String> getParamsAsMap() {
        // Values from Uri.Builder come back decoded, and a key added twice gives only its first
        // value; ordering and status are joined with '+' exactly as in build(), while categories,
        // fieldsets and bottle sizes are absent because they live only as encoded parts.
        final HashMap<String, String> map = new HashMap<>();
        for (String key : mUriBuilder.build().getQueryParameterNames()) {
            map.put(key, mUriBuilder.build().getQueryParameter(key));
        }

        if (mOrderParams != null) {
            final Set<String> keys = mOrderParams.keySet();
            final StringBuilder orderByValues = new StringBuilder();
            final StringBuilder ascDescValues = new StringBuilder();

            for (String key : keys) {
                orderByValues.append(key);
                orderByValues.append("+");

                ascDescValues.append(mOrderParams.get(key));
                ascDescValues.append("+");
            }
            // Remove the last plus sign for each of these.
            orderByValues.deleteCharAt(orderByValues.length() - 1);
            ascDescValues.deleteCharAt(ascDescValues.length() - 1);

            map.put(KEY_ORDER_BY, orderByValues.toString());
            map.put(KEY_ORDER, ascDescValues.toString());
        }

        if (mStatusParts != null) {
            final StringBuilder params = new StringBuilder();

            for (String statusPart: mStatusParts) {
                params.append(statusPart);
                params.append("+");
            }

            // Remove the last plus sign
            params.deleteCharAt(params.length() - 1);
            map.put("status", params.toString());
        }

        return map;
    }

    /**
     * Pagination uses the short keys o for the offset and n (setPageSize) for the page size.
     */
    public AuctionsApiUrlParamBuilder setOffset(int offset) {
        return addParameter("o", String.valueOf(offset));
    }

    public AuctionsApiUrlParamBuilder goToLot(String offset) {
        return addParameter("go_to_lot_number", offset);
    }

    public AuctionsApiUrlParamBuilder setPageSize(int size) {
        return addParameter("n", String.valueOf(size));
    }

    /**
     * Each category id is percent-encoded on its own and the ids are joined with a literal '+',
     * which appendQueryParameter would have escaped to %2B; hence the encoded-part path. Example:
     * ids 12 and 40 give categories=12+40. A null or empty collection adds nothing.
     */
    public AuctionsApiUrlParamBuilder setCategories(Collection<CategorySummaryEntry> categories) {
        if (categories != null && categories.size() != 0) {
            final StringBuilder sb = new StringBuilder();

            for (CategorySummaryEntry category: categories) {
                final String id = category.getId();
                sb.append(encode(id));
                sb.append("+");
            }

            // delete last "+"
            sb.deleteCharAt(sb.length() - 1);

            return addEncodedPart(encode(KEY_CATEGORIES) + "=" + sb.toString());
        }

        return this;
    }

    /**
     * Same joining as setCategories, using each fieldset's toString() as its query value; null or
     * empty lists add nothing.
     */
    public AuctionsApiUrlParamBuilder setFieldset(List<Fieldset> fieldsets) {
        if (fieldsets != null && fieldsets.size() != 0) {
            final StringBuilder sb = new StringBuilder();
            for (Fieldset fieldset: fieldsets) {
                sb.append(encode(fieldset.toString()));
                sb.append("+");
            }
            // delete last "+"
            sb.deleteCharAt(sb.length() - 1);
            return addEncodedPart(encode("fieldset") + "=" + sb.toString());
        }
        return this;
    }

    /**
     * Each of these three setters appends its own bid_status pair, so only one should be called
     * per builder.
     */
    public AuctionsApiUrlParamBuilder setWonOnly() {
        return addParameter("bid_status", "won_only");
    }

    public AuctionsApiUrlParamBuilder setLostOnly() {
        return addParameter("bid_status", "not_won");
    }

    public AuctionsApiUrlParamBuilder setAllLots() {
        return addParameter("bid_status", "all");
    }

    public AuctionsApiUrlParamBuilder setSearchQuery(String searchQueryText) {
        return addParameter(KEY_SEARCH_QUERY, searchQueryText);
    }

    public AuctionsApiUrlParamBuilder setBidGroup(String bidGroupName) {
        return addParameter("bid_groups", bidGroupName);
    }

    public AuctionsApiUrlParamBuilder setArtist(String artistName) {
        return addParameter("artist_id", artistName);
    }

    public AuctionsApiUrlParamBuilder setWatchedArtist(BooleanQueryValue value) {
        return addParameter("is_watched_artist", value.queryValue);
    }

    public AuctionsApiUrlParamBuilder setWatched(BooleanQueryValue value) {
        return addParameter("is_watched_lot", value.queryValue);
    }

    public AuctionsApiUrlParamBuilder setVintageYearLow(String year) {
        return addParameter("vintage_year_low", year);
    }

    public AuctionsApiUrlParamBuilder setVintageYearHigh(String year) {
        return addParameter("vintage_year_high", year);
    }

    public AuctionsApiUrlParamBuilder setVintageRangeLow(String year) {
        return addParameter("vintage_range_low", year);
    }

    public AuctionsApiUrlParamBuilder setVintageRangeHigh(String year) {
        return addParameter("vintage_range_high", year);
    }

    /**
     * val is appended unencoded, so it must already be query-safe; a '+' in it acts as a value
     * separator.
     */
    public AuctionsApiUrlParamBuilder setBottleSize(String val) {
        return addEncodedPart(encode("bottle_size") + "=" + val);
    }

    public AuctionsApiUrlParamBuilder setMixedLots() {
        return addParameter("is_mixed_lot", "sometimes");
    }

    public AuctionsApiUrlParamBuilder setMixedLotsNever() {
        return addParameter("is_mixed_lot", "never");
    }

    public AuctionsApiUrlParamBuilder setPackageType() {
        return addParameter("has_package_type", "always");
    }

    public AuctionsApiUrlParamBuilder setSingleBottleLots() {
        return addParameter("quantity", "1");
    }

    public AuctionsApiUrlParamBuilder setPerfectConditionForOtherFilter() {
        return addParameter("is_perfect_condition", "always");
    }

    public AuctionsApiUrlParamBuilder setStatus(StatusField statusField) {
        return addStatusParameter(statusField);
    }

    public AuctionsApiUrlParamBuilder setAbsenteeBidLots(AbsenteeBidRequestType absenteeBidRequestType) {
        return addParameter("has_absentee_bid", absenteeBidRequestType.toString());
    }

    /**
     * Maps each absentee-bid filter to its has_absentee_bid value: PENDING to draft_only,
     * SUBMITTED to confirmed_only, and ALL, which shares the default arm, to always.
     */
    public enum AbsenteeBidRequestType {
        SUBMITTED, PENDING, ALL;

        @Override
        public String toString() {
            switch (this) {
                case PENDING:
                    return "draft_only";
                case SUBMITTED:
                    return "confirmed_only";
                default:
                case ALL:
                    return "always";
            }
        }
    }

}
