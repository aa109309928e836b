package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.svc.Metal;
import com.fentazo.auctions.util.ComparatorStringWithNumbers;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.DurationUtils;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Maps to a grid cell item in the list of auctions.
 */
public class AuctionSummaryEntry extends ItemEntry {

    private static final String TAG = "AuctionSummaryEntry";

    protected static final String PUB_STATUS_FULL = "full";
    protected static final String PUB_STATUS_CALENDAR_ONLY = "calendar_only";
    protected static final String PUB_STATUS_HEADER_ONLY = "header_only";
    protected static final String PUB_STATUS_NONE = "none";

    /** Start time of the auction in the following formats. <br>
     * <ul>
     *  <li>ISO 8601 Date format with timezone : <br> {@code yyyy-MM-dd'T'HH:mm:ssZ } || {@code 2014-03-07T10:17:00+0000}</li>
     *  <li>UNIX timestamp : {@code 1465395372000}</li>
     *  </ul>*/
    protected String time_start;

    /** The length of the auction. If long in ISO 8601 Date format : {@code P3D} : 3days*/
    protected String duration;

    /** End time of the auction in the following formats. <br>
     * <ul>
     *  <li>ISO 8601 Date format with timezone : <br> {@code yyyy-MM-dd'T'HH:mm:ssZ } || {@code 2014-03-07T10:17:00+0000}</li>
     *  <li>UNIX timestamp : {@code 1465395372000}</li>
     *  </ul>*/
    protected String effective_end_time;

    /** Auction code */
    protected String auction_code;

    /**
     * This field reflects the type of auction : {@code exhibition, timed, live, timed_then_live}.
     */
    protected String auction_type;

    protected String title;
    protected String cover_thumbnail;
    protected String location_name;
    protected String location_description;

    /**Lot count*/
    protected int lot_count;

    /**Sold-lot count*/
    protected int sold_lot_count;

    /**Total sold value*/
    protected String total_sold_value;

    /**
     * Represents a truncated auction description. This can be empty, not null.
     */
    protected String truncated_description;

    /**
     * Viewing information.
     */
    protected String viewing_information;

    protected String lot_url;

    /**
     * Email address
     */
    protected String contact_email_address;

    /** Publication status, one of:<br>
     * {@code full, calendar_only, header_only, none} */
    protected String publication_status;

    /**
     * Contains the url of the service that handles real-time notifications for this auction.
     */
    protected String realtime_server_url;

    /** Valid ISO 4217 currency code, attributed with key currency_code.*/
    protected String currency_code;

    /** A JsonObject representation with the keys and urls for the default and manually created
     * auction bid tables.<br>
     * Default is usually attributed with key default and manual with key name like "Soup & Ice Cream"*/
    protected JsonElement bid_table;

    /** Unique identifier for the time zone in which the auction is run.<br>
     * Available in long format : {@code America/Los_Angeles} and short format {@code PDT}*/
    protected String timezone;

     /** Buyer's premium as a JSON object. The key is the bid amount from which the default
      * buyer's premium is applied and the value is the premium in decimal notation.*/
    protected JsonElement default_buyers_premium;

    protected String minimum_buyers_premium;

    /** Start time of the associated live component of the auction. Can be empty. Not null.
     * Format : {@code 2014-03-07T10:17:00+0000}
     * */
    protected String time_start_live_auction;

    /** Start time of proxy bidding**/
    protected String time_start_proxy_bidding;

    /** Url of lots list on seller's website. Can be empty, null*/
    protected String lots_external_url;

    /** Contact notes*/
    protected String contact_notes;

    /**Email address for submitting to the condition reports, if available. It can be null or empty*/
    protected String contact_condition_report_email;

    /**<true> if the auction is using percentage bidding otherwise <code>false</code>*/
    protected boolean percentage_bidding;

    /**<true> if the auction is using bidder's choice feature otherwise <code>false</code>*/
    protected boolean bidders_choice_enabled;

    /**Metals*/
    protected List<Metal> auction_spot_prices;

    /**<code>true</code> if this auction is using extend by auction feature otherwise <code>false</code>*/
    protected boolean extend_by_auction;

    /** Auction extension take its effect from the end of auction's duration*/
    protected String extended_end_time;

    /** true if auction is ongoing otherwise false.*/
    protected boolean is_ongoing;

    protected boolean is_pickup_only;

    protected String pickup_details;
    protected RegistrationEntry _registrationEntry;

    public AuctionSummaryEntry() {
        super();
    }

    /**
     * Returns null when bid_table is absent or JSON null. Otherwise the keys are re-sorted with
     * ComparatorStringWithNumbers, so a key like "Table 2" comes before "Table 10" rather than in
     * plain string order.
     */
    private Map<String, List<String>> getBidTableAsMap() {
        Map<String, List<String>> map = null;
        if (bid_table != null && !(bid_table instanceof JsonNull)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
            map = gson.fromJson(bid_table.toString(), type);
            TreeMap<String, List<String>> sortedMap = new TreeMap<>(new ComparatorStringWithNumbers());
            sortedMap.putAll(map);
            map = sortedMap;
        }
        return map;
    }

    /**Do a conversion of a JSON object in Map<String, String> whose key is amount of bid and
     * value the amount of premium.*/
    public Map<String, String> getDefaultBuyersPremiumAsMap() {
        // A JSON null element is not filtered out here, unlike in getBidTableAsMap. Gson yields a
        // map only when the element is an object of string values.
        if (default_buyers_premium == null ) return null;
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> map = gson.fromJson(default_buyers_premium.toString(), type);

        return map;
    }

    public long getDurationInMillis() {
        long durationInMillis = 0L;
        try {
            // A missing or unparsable duration is logged and treated as 0, so every end time
            // derived from it collapses onto the start time.
            durationInMillis = DurationUtils.getDurationInMillis(duration);
        } catch (Exception e) {
            LogUtil.LOGW(TAG, "Failed to parse duration field");
        }
        return durationInMillis;
    }

    /** Auction end time of 'End live auction at', or null if it is missing.*/
    public Date getEffectiveEndTime(){
        if(effective_end_time == null){
            return null;
        }
        ServerDateFormat format = new ServerDateFormat();
        return format.parse(effective_end_time);
    }

    /** Auction end time of extend_by_auction, if present otherwise the real auction end time.*/
    public Date getEndTime(){
        // Start plus duration is computed even when the extended end time is returned. A null
        // time_start therefore fails before the extension check.
        Date startTime = getStartTime();
        Date endTimeDate = new Date(startTime.getTime() + getDurationInMillis());
        if (isExtendByAuction()) {
            return getExtendedEndTime();
        }
        return endTimeDate;

    }

    public Date getExtendedEndTime(){
        // Without a server-supplied extended end, the result falls back to start plus duration,
        // the same value as the non-extended end.
        if(extended_end_time == null){
            Date startTime = getStartTime();
            Date endTimeDate = new Date(startTime.getTime() + getDurationInMillis());
            return endTimeDate;

        }
        ServerDateFormat format = new ServerDateFormat();
        return format.parse(extended_end_time);
    }

    public Date getLiveAuctionStartTime(){
        if(time_start_live_auction == null){
            return null;
        }
        ServerDateFormat format = new ServerDateFormat();
        return format.parse(time_start_live_auction);
    }

    /** Calculate premium over bidValue. The method assumed that default buyers premium has been already
     *  containing just one key and value per mount-of-bid-value: {@code 1000 : 54.6}
     *
     * @param bidValue bid amount.
     * @return premium amount by rules {@code bidValue = bidValue + Max(buyersPremium % of bidValue,
     *  minimumPremium)}*/
    public String getPremiumBidValueFromPrice(String bidValue){
        // Returns the bid string unchanged when there is no premium table or the table is empty.
        Map<String, String> defaultBuyersPremiumMap = getDefaultBuyersPremiumAsMap();
        if (defaultBuyersPremiumMap == null || defaultBuyersPremiumMap.size() == 0)
            return bidValue;

        // Keys are sorted ascending by numeric value. The loop keeps the last key that is not
        // above the bid, which is the highest tier reached. Example: keys 0, 1000, 5000 with a bid
        // of 2500 selects 1000.
        ArrayList<String> keys = new ArrayList<>(defaultBuyersPremiumMap.keySet());
        Collections.sort(keys, new DefaultBuyersPremiumMapComparator());

        String riskBidInDollars = null;
        // The arithmetic is done in float, so the returned string can carry float rounding and is
        // formatted by String.valueOf (e.g. "1054.6" or "1100.0"), not as currency.
        float bidFloat = new BigDecimal(bidValue).floatValue();
        for (String rangeDollar : keys) {
            float amountFloat = new BigDecimal(rangeDollar).floatValue();
            if (amountFloat <= bidFloat) {
                riskBidInDollars = rangeDollar;
            }
        }
        // When the bid is below every tier, no premium is applied.
        if (riskBidInDollars == null)
            return bidValue;

        float riskValue = new BigDecimal(defaultBuyersPremiumMap.get(riskBidInDollars)).floatValue();
        // minimum_buyers_premium must be a numeric string here. A null value makes BigDecimal
        // throw.
        float minimumBuyersPremium = new BigDecimal(minimum_buyers_premium).floatValue();
        // The result is the bid plus the larger of the minimum premium and the rate times the bid.
        // Example: bid 1000, rate 0.25, minimum 300 gives max(1300, 1250) = 1300.
        return String.valueOf(Math.max(bidFloat + minimumBuyersPremium, (riskValue * bidFloat) + bidFloat));
    }

    /** Return startTime of proxy bidding or null in case of time_start_proxy_bidding is missing.*/
    public Date getProxyBiddingStartTime(){
        if(time_start_proxy_bidding == null){
            return null;
        }
        ServerDateFormat format = new ServerDateFormat();
        return format.parse(time_start_proxy_bidding);
    }

    public Date getStartTime(){
        ServerDateFormat format = new ServerDateFormat();
        return format.parse(time_start);
    }

    /** Return the time left for the auction end */
    public long getTimeLeftInMillis() {
        Date startTime = getStartTime();
        Date endTimeDate = new Date(startTime.getTime() + getDurationInMillis());
        // The extended end is used only when the auction extends and the build rules enable it for
        // the header. Otherwise the result is start plus duration.
        Date effectiveEndTime = (isExtendByAuction() && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader())
                                ? getExtendedEndTime() : endTimeDate;
        // Clamped so a finished auction reports 0 instead of a negative value.
        return Math.max(0, effectiveEndTime.getTime() - new Date().getTime());
    }

    /**Return the timestamp in millisecond left between the current and the starting time of
     * the auction.*/
    public long getTimeStartInMillis(){
        // Negative once the auction has started, unlike getTimeLeftInMillis, which is clamped.
        return getStartTime().getTime() - (new Date()).getTime();
    }

    /** Returns true if auction has already ended*/
    public boolean isAuctionClosed(){
        Date currentDate = new Date();
        // getEndTime honours extend_by_auction without the header build rule, so this can disagree
        // with getTimeLeftInMillis.
        Date endTime = getEndTime();

        if( endTime.before(currentDate)){
            return true;
        }else{
            return false;
        }

    }

    public boolean isCalendarOnly(){
        boolean value = PUB_STATUS_CALENDAR_ONLY.equals(publication_status);
        return value;
    }

    public boolean isEffectiveEndTimePassed(){
        Date effectiveEndTime = getEffectiveEndTime();
        if(effectiveEndTime == null) return false;
        Date currentDate = new Date();
        return effectiveEndTime.before(currentDate);
    }

    public boolean isExhibitionAuction(){
        boolean value = "exhibition".equals(auction_type);
        return value;
    }

    public boolean isLiveAuction(){
        boolean value = "live".equals(auction_type);
        return value;
    }

    public boolean isStarted(){
        Date currentDate = new Date();
        Date startTime = getStartTime();

        if( startTime.before(currentDate)){
            return true;
        }else{
            //auction did not start yet
            return false;
        }
    }

    /**
     * @return true if the startLiveAuction is active
     */
    public boolean isStartedLive() {
        // Only timed_then_live auctions with a live start time can be live-started. A missing live
        // start yields false rather than an exception.
        if (!isTimedThenLiveAuction() || getLiveAuctionStartTime() == null)
            return false;
        Date currentDate = new Date();
        Date startLiveAuctionTime = getLiveAuctionStartTime();

        if (startLiveAuctionTime.before(currentDate)) {
            return true;
        } else {
            //auction did not start yet
            return false;
        }
    }

    public boolean isTheSameDay(){
        Calendar startTime = Calendar.getInstance();
        Date dateStart = getStartTime();
        startTime.setTime(dateStart);

        // This is the start time. The end time is formed by adding the duration below.
        Date endTimeDate = getStartTime();
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(endTimeDate.getTime() + getDurationInMillis());

        if(startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)
                && startTime.get(Calendar.DAY_OF_YEAR) == endTime.get(Calendar.DAY_OF_YEAR)){
            return true;
        }
        return false;
    }

    public boolean isTimedAuction(){
        boolean value = "timed".equals(auction_type);
        return value;
    }

    public boolean isTimedThenLiveAuction(){
        boolean value = "timed_then_live".equals(auction_type);
        return value;
    }

    /** True if the auction has not started yet or is currently running. */
    public boolean isUpcoming(){
        Date startTime = getStartTime();
        Date endTimeDate = new Date(startTime.getTime() + getDurationInMillis());

        Date currentTime = new Date();

        // The interval is open at both ends. At exactly the start or end instant this returns
        // false.
        if (startTime.after(currentTime) || (currentTime.after(startTime) && currentTime.before(endTimeDate))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void  writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Inserting or moving one field shifts every later read.
        super.writeToParcel(parcel, flags);
        parcel.writeString(time_start);
        parcel.writeString(duration);
        parcel.writeString(effective_end_time);
        parcel.writeString(auction_code);
        parcel.writeString(auction_type);
        parcel.writeString(title);
        parcel.writeString(cover_thumbnail);
        parcel.writeString(location_name);
        parcel.writeString(location_description);
        parcel.writeInt(lot_count);
        parcel.writeInt(sold_lot_count);
        parcel.writeString(total_sold_value);
        parcel.writeString(truncated_description);
        parcel.writeString(viewing_information);
        parcel.writeString(lot_url);
        parcel.writeString(contact_email_address);
        parcel.writeString(publication_status);
        parcel.writeString(realtime_server_url);
        parcel.writeString(currency_code);
        Utils.writeBidTableToParcel(parcel, bid_table);
        parcel.writeString(timezone);
        // A null premium is written as a null string. The reader also skips the literal "null" and
        // any non-object JSON.
        parcel.writeString(default_buyers_premium != null ? default_buyers_premium.toString() : null);
        parcel.writeString(minimum_buyers_premium);
        parcel.writeString(time_start_live_auction);
        parcel.writeString(time_start_proxy_bidding);

        parcel.writeString(lots_external_url);
        parcel.writeString(contact_notes);
        parcel.writeString(contact_condition_report_email);

        parcel.writeByte(percentage_bidding ? (byte) 1 : (byte) 0);
        parcel.writeByte(bidders_choice_enabled ? (byte) 1 : (byte) 0);
        // The reader always creates a list, so a null auction_spot_prices comes back as an empty
        // list.
        parcel.writeList(auction_spot_prices);

        parcel.writeByte(extend_by_auction ? (byte) 1 : (byte) 0);
        parcel.writeString(extended_end_time);

        parcel.writeByte(is_ongoing ? (byte) 1 : (byte) 0);
        parcel.writeByte(is_pickup_only ? (byte) 1 : (byte) 0);
        parcel.writeString(pickup_details);
    }


    public long getTimeLeftInMillis(Date newEndDate) {
        // Unlike the no-argument version, newEndDate is used directly as the end time instead of
        // start plus duration.
        Date endTimeDate = newEndDate;
        Date effectiveEndTime = (isExtendByAuction() && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader())
                ? getExtendedEndTime() : endTimeDate;
        return Math.max(0, effectiveEndTime.getTime() - new Date().getTime());
    }

    public AuctionSummaryEntry(Parcel parcel) {
        super(parcel);
        time_start = parcel.readString();
        duration = parcel.readString();
        effective_end_time = parcel.readString();
        auction_code = parcel.readString();
        auction_type = parcel.readString();
        title = parcel.readString();
        cover_thumbnail = parcel.readString();
        location_name = parcel.readString();
        location_description = parcel.readString();
        lot_count = parcel.readInt();
        sold_lot_count = parcel.readInt();
        total_sold_value = parcel.readString();
        truncated_description = parcel.readString();
        viewing_information = parcel.readString();
        lot_url = parcel.readString();
        contact_email_address = parcel.readString();
        publication_status = parcel.readString();
        realtime_server_url = parcel.readString();
        currency_code = parcel.readString();

        bid_table = Utils.readBidTableFromParcel(parcel, AuctionSummaryEntry.class.getClassLoader());

        timezone = parcel.readString();
        String buyersPremiumJson = parcel.readString();
        // default_buyers_premium stays null unless the string parses as a JSON object. Arrays and
        // primitives are dropped.
        if (buyersPremiumJson != null && !("null".equals(buyersPremiumJson))) {
            JsonElement jsonElement = (new JsonParser()).parse(buyersPremiumJson);
            if (jsonElement instanceof JsonObject) {
                default_buyers_premium = (new Gson()).fromJson(buyersPremiumJson, JsonObject.class);
            }
        }
        minimum_buyers_premium = parcel.readString();
        time_start_live_auction = parcel.readString();
        time_start_proxy_bidding = parcel.readString();

        lots_external_url = parcel.readString();
        contact_notes = parcel.readString();
        contact_condition_report_email = parcel.readString();

        // Booleans travel as single bytes, and only 1 reads as true.
        percentage_bidding = (parcel.readByte() == 1);
        bidders_choice_enabled = (parcel.readByte() == 1);

        auction_spot_prices = new ArrayList<Metal>();
        parcel.readList(auction_spot_prices, Metal.class.getClassLoader());

        extend_by_auction = (1 == parcel.readByte());
        extended_end_time = parcel.readString();
        is_ongoing = (1 == parcel.readByte());
        is_pickup_only = (1 == parcel.readByte());
        pickup_details = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuctionSummaryEntry> CREATOR = new Parcelable.Creator<AuctionSummaryEntry>() {

        @Override
        public AuctionSummaryEntry createFromParcel(Parcel parcel) {
            return new AuctionSummaryEntry(parcel);
        }

        @Override
        public AuctionSummaryEntry[] newArray(int size) {
            return new AuctionSummaryEntry[size];
        }

    };

    public String getAuctionCode(){
        return auction_code;
    }

    public long getAuctionTimeLeftForTimeThenLiveInMillis() {
        Date liveAuctionStartTime = getLiveAuctionStartTime();
        // Throws when time_start_live_auction is null. Callers must check that the auction has a
        // live start first.
        long timeInterval = liveAuctionStartTime.getTime() - (new Date()).getTime();
        return timeInterval;
    }

    public BidTableEntry[] getBidTable(){
        return Utils.getBidTable(bid_table);
    }

    public String getContactConditionReportEmail() {
        return contact_condition_report_email;
    }

    public String getContactEmailAddress() {
        return contact_email_address;
    }

    public String getContactNotes() {
        return contact_notes;
    }

    public String getCoverThumbnailUrl(){
        return cover_thumbnail;
    }


    public String getCurrencyCode() {
        return currency_code;
    }

    public String getDuration(){
        return duration;
    }

    public String getExtendedEndTimeString() {
        return extended_end_time;
    }

    public String getLocationDescription(){
        return location_description;
    }

    public String getLocationName(){
        return location_name;
    }

    public int getLotCount(){
        return lot_count;
    }

    public String getLotUrl(){
        return lot_url;
    }

    public String getLotsExternalUrl() {
        return lots_external_url;
    }

    public String getPickupDetails() {
        return pickup_details;
    }

    public String getProxyBiddingStartTimeString() {
        return time_start_proxy_bidding;
    }

    public String getPublicationStatus() {
        return publication_status;
    }

    public String getRealtimeServerUrl() {
        return realtime_server_url;
    }

    public int getSoldLotCount(){
        return sold_lot_count;
    }

    public List<Metal> getSpotPrices() {
        return auction_spot_prices;
    }

    public String getStartTimeString() {
        return time_start;
    }

    public long getTimeLeftInMillisForTimeThenLiveAuction() {
        // Same computation as getAuctionTimeLeftForTimeThenLiveInMillis. It also throws on a
        // missing live start and goes negative afterwards.
        Date liveAuctionStartTime = getLiveAuctionStartTime();
        return liveAuctionStartTime.getTime() - new Date().getTime();
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTitle(){
        return title;
    }

    public CurrencyValue getTotalSoldValue(){
        // total_sold_value and currency_code are passed as stored, even when null.
        return new CurrencyValue(total_sold_value, currency_code);
    }

    public String getTruncatedDescription() {
        return truncated_description;
    }

    public String getViewingInformation() {
        return viewing_information;
    }

    public boolean hasSpotPrices() {
        return auction_spot_prices != null && !auction_spot_prices.isEmpty();
    }

    public boolean isBiddersChoiceEnabled() {
        return bidders_choice_enabled;
    }

    public boolean isExtendByAuction() {
        return extend_by_auction;
    }

    public boolean isOngoing() {
        return is_ongoing;
    }

    public boolean isPercentageBidding() {
        return percentage_bidding;
    }

    public boolean isPickupOnly() {
        return is_pickup_only;
    }

    /**
     * Return true if current time is after time_start_proxy_bidding
     */
    public boolean isProxyBiddingAvailable() {
        Date proxyStartLine = null;
        // Without a proxy start time, proxy bidding is reported as unavailable.
        if (time_start_proxy_bidding != null) {
            proxyStartLine = getProxyBiddingStartTime();
            return proxyStartLine.before(new Date());
        } else return false;
    }

    public void setExtendByAuction(boolean extended) {
        extend_by_auction = extended;
    }

    public void setExtendedEndTime(String newEndTime) {
        extended_end_time = newEndTime;
    }

    public RegistrationEntry get_registrationEntry() {
        return _registrationEntry;
    }

    public void setRegistrationEntry(RegistrationEntry registrationEntry) {
        this._registrationEntry = registrationEntry;
    }

    /**
     * Orders premium tier keys numerically. Only the private constructor exists, so it can be
     * created only inside AuctionSummaryEntry.
     */
    public static class DefaultBuyersPremiumMapComparator implements Comparator<String> {

        private DefaultBuyersPremiumMapComparator() {
        }

        @Override
        public int compare(String lhs, String rhs) {
            float lhsFloat = new BigDecimal(lhs).floatValue();
            float rhsFloat = new BigDecimal(rhs).floatValue();
            float floatResult = lhsFloat - rhsFloat;

            // The float difference is rounded to an int, so keys less than 0.5 apart compare as
            // equal and their relative order is not defined.
            return Math.round(floatResult);
        }
    }

}
