/*
 * Checks the auction client's models against JSON shaped like server answers and against an
 * Android Parcel round trip. Fixtures are written with single quotes and turned into standard JSON
 * by parse, then read with a plain Gson. assertSurvivesParcel writes a model, rewinds, reads it
 * back and compares the two by serializing each with GSON. The second test checks values the
 * models derive: the body a bid sends, the chosen shipping address, the comment inside a reply,
 * and whether an auction starts and ends on one day.
 */
package com.fentazo.auctions.svc.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;

/**
 * The models that screens hand to each other: server JSON parses into them, and they come back
 * equal from a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** Compares models field by field; the request time stamp is set when an object is built. */
    private static final Gson GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        // Matches on the field name alone, so a field called _timestampOfRequest is left out in
        // every class, nested models included.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getName().equals("_timestampOfRequest");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; only the one field above is.
            return false;
        }
    }).create();

    /**
     * Shared fixture, reused whole as the nested 'auction' of the lot JSON and, with its closing
     * brace cut off, as the start of the detail JSON. Its bid_table lists key '100' before '0',
     * yet the first test expects the parsed table's first entry to hold step '5', the one keyed
     * '0'.
     */
    private static final String AUCTION = "{'row_id':'auc-1','title':'Spring Sale','auction_type':'timed',"
            + "'time_start':'2024-03-01T10:00:00Z','duration':'P5D','currency_code':'USD','lot_count':2,"
            + "'bid_table':{'100':['10'],'0':['5']},'default_buyers_premium':{'0':'0.20'},'minimum_buyers_premium':'0',"
            + "'auction_spot_prices':[{'metal':'gold'}],'percentage_bidding':true,'extend_by_auction':true}";

    /**
     * Swaps every single quote for a double quote so fixtures read easily in Java strings; a
     * fixture value holding an apostrophe would not survive this swap.
     */
    private static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /** Passes the model through a Parcel the way an Intent extra does; it comes back equal. */
    private static void assertSurvivesParcel(Parcelable model) {
        // Parcel.obtain hands out a pooled parcel, which is why it is recycled as soon as the copy
        // has been read.
        Parcel parcel = Parcel.obtain();
        // writeParcelable stores the class name ahead of the fields, and readParcelable uses it
        // with the given class loader to rebuild the type; the class check below confirms the type
        // matches.
        parcel.writeParcelable(model, 0);
        // Rewinds to the start; without it the read would begin after the written data and find
        // nothing.
        parcel.setDataPosition(0);
        Object copy = parcel.readParcelable(model.getClass().getClassLoader());
        parcel.recycle();
        assertEquals(model.getClass(), copy.getClass());
        // Equality is judged on the serialized fields, so every field Gson writes, nested ones
        // too, must survive the parcel; the skipped time stamp is the only exemption.
        assertEquals(GSON.toJson(model), GSON.toJson(copy));
    }

    @Test
    public void serverJsonSurvivesParcel() {
        AuctionSummaryEntry auction = parse(AUCTION, AuctionSummaryEntry.class);
        assertEquals("5", auction.getBidTable()[0].getSteps().get(0));
        assertSurvivesParcel(auction);

        // Appends detail-only fields (description, images, videos) to the summary fields, so the
        // detail model is checked with both sets.
        assertSurvivesParcel(parse(AUCTION.substring(0, AUCTION.length() - 1) + ",'description':'Fine art','images':[{'index':0,'caption':'Front',"
                + "'detail_url':'http://127.0.0.1/1.png'}],'youtube_videos':[{'video_id':'abc'}]}", AuctionDetailEntry.class));

        // A lot nests a whole auction, a bid, an address with coordinates and its own bid table,
        // so the round trip also covers nested models.
        AuctionLotDetailEntry lot = parse("{'row_id':'lot-1','lot_number':'12','lot_number_extension':'A','title':'Vase',"
                + "'currency_code':'USD','estimate_low':'100','starting_price':'50','is_active':true,'state_sequence_number':3,"
                + "'end_time':'2030-01-01T00:00:00Z','auction':" + AUCTION + ",'timed_auction_bid':{'row_id':'b-1','amount':'60'},"
                + "'address':{'city':'Springfield','gps_coordinates':{'latitude':1.5,'longitude':2.5}},"
                + "'images':[{'index':0,'caption':'Front'}],'youtube_videos':[{'video_id':'v1'}],'nda':'Sign first',"
                + "'bid_table':{'0':['1']},'absentee_bid_lot':true}", AuctionLotDetailEntry.class);
        // lot_number '12' and lot_number_extension 'A' are joined with nothing between them,
        // giving '12A'.
        assertEquals("12A", lot.getLotIdentity());
        assertSurvivesParcel(lot);

        // An empty credit_cards array and a custom_fields object check that an empty list and a
        // map also come back equal.
        assertSurvivesParcel(parse("{'row_id':'cust-1','given_name':'Test','preferred_timezone':'America/New_York',"
                + "'custom_fields':{'a':1},'credit_cards':[],'is_email_verified':true,'addresses':[{'row_id':'addr-1',"
                + "'type':'shipping','street_address':'1 Test St','extended_address':['Flat 2'],'locality':'Springfield',"
                + "'postal_code':'62701','country_code':'US','active':true}]}", CustomerDetailRecord.class));

        assertSurvivesParcel(parse("{'payment_service':'stripe','card_id':'card_1','customer_data':{'number':'4242',"
                + "'expiration_month':'12','expiration_year':'2031','cardholder_name':'Test User','payment_service':'stripe'}}",
                TokenizedCreditCard.class));

        assertSurvivesParcel(parse("{'auctionId':'auc-1','creditCardId':'card_1','max_spendable':'500',"
                + "'requested_max_spendable':true,'shippingAddress':{'row_id':'addr-1','street_address':'1 Test St'}}",
                AuctionRegistrationRequest.class));
    }

    @Test
    public void modelsAnswerFromTheirData() throws Exception {
        BidEntry bid = new BidEntry();
        bid.setConfirmed(false);
        bid.setAuctionLotId("lot-1001-002");
        // The bid's request body is written into an okio Buffer and parsed back, so the assertions
        // see the JSON actually sent; confirmed must be present as false, since get would return
        // null if it were dropped.
        Buffer body = new Buffer();
        bid.getAsTypedInput().writeTo(body);
        final JsonObject sent = JsonParser.parseString(body.readUtf8()).getAsJsonObject();
        assertFalse(sent.get("confirmed").getAsBoolean());
        assertEquals("lot-1001-002", sent.get("auction_lot_id").getAsString());

        // A home address comes before the shipping one, so the shipping address must be picked by
        // its type, not by position; addr-2 is expected.
        CustomerDetailRecord user = parse("{'addresses':[{'row_id':'addr-1','type':'home','street_address':'a'},"
                + "{'row_id':'addr-2','type':'shipping','street_address':'b'}]}", CustomerDetailRecord.class);
        assertEquals("addr-2", user.getShippingAddress().getId());

        // The comment sits under the reply's 'response' key; serializing it checks its text was
        // filled from that nested object.
        LotCommentResponse reply = parse("{'response':{'row_id':'com-1','text':'Is the frame original?'}}", LotCommentResponse.class);
        JsonObject comment = GSON.toJsonTree(reply.getComment()).getAsJsonObject();
        assertEquals("Is the frame original?", comment.get("text").getAsString());

        // A year minus a day later falls on the same day of the (leap) year, but not the same day.
        assertFalse(parse("{'time_start':'2023-06-01T12:00:00Z','duration':'P365D'}", AuctionSummaryEntry.class).isTheSameDay());
        // Noon plus two hours is 14:00 on 2023-06-01, the same date, so this auction counts as the
        // same day.
        assertTrue(parse("{'time_start':'2023-06-01T12:00:00Z','duration':'PT2H'}", AuctionSummaryEntry.class).isTheSameDay());
    }
}
