/*
 * Turns the key-value data of a received push message into an object holding an event type,
 * affected row id, title, message and auction id. The object can pass between Android components
 * as a Parcelable. The MSG_ constants name the event_type values a message can carry, and
 * ARG_NOTIFICATION is a key under which the object can be passed as an extra. The map constructor
 * and the Parcel constructor fill the same five fields, and the Parcel path must read in the order
 * writeToParcel writes.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

public class PushNotification implements Parcelable {

    /**
     * Event types that a push notification can carry.
     */
    public static String MSG_WATCHED_ARTIST = "watched_artists";
    public static String MSG_WATCHED_LOT_ON_SALE_SOON = "watched_lot_on_sale_soon";
    public static String MSG_AUCTION_BEGINS = "auction_begins";
    public static String MSG_NEW_UPCOMING_EVENT = "new_upcoming_event";
    public static String MSG_AUCTION_REG_APPROVED = "auction_reg_approved";
    public static String MSG_AUCTION_LOT_WON = "auction_lot_won";
    public static String MSG_OUTBID_NOTIFICATION = "timed_auction_outbid";
    public static String MSG_WATCHED_ITEM_UPCOMING = "watched_item_upcoming";
    public static String MSG_AUCTION_LOT_LOST = "auction_lot_lost";
    public static String MSG_AUCTION_LOT_ABSENTEE_BID_FAILED = "auction_lot_absentee_bid_failed";
    public static String MSG_AUCTION_LOT_ABSENTEE_BID = "auction_lot_absentee_bid";
    public static String MSG_AUCTION_LOT_TIMED_MAX_SPENDABLE_REACHED = "timed_max_spendable_reached";
    public static String MSG_AUCTION_LOT_TIMED_MAX_SPENDABLE_LIMIT_REACHED = "timed_max_spendable_limit_reached";

    public static String ARG_NOTIFICATION = "extra_notification";
    /**
     * CREATOR rebuilds an instance through the private Parcel constructor, which only this class
     * can call.
     */
    public static final Parcelable.Creator<PushNotification> CREATOR = new Parcelable.Creator<PushNotification>() {
        public final PushNotification createFromParcel(Parcel in) {
            return new PushNotification(in);
        }

        public final PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };
    private String event_type;
    private String affected_row_id;
    protected String title;
    protected String message;
    private String auction_id;

    // Create a PushNotification object from the received push notification data.
    public PushNotification(Map<String, String> data) {
        // A key missing from the map leaves its field null, because Map.get returns null when
        // there is no mapping.
        event_type = data.get("event_type");
        affected_row_id = data.get("affected_row_id");
        title = data.get("title");
        message = data.get("message");
        auction_id = data.get("auction_id");
    }

    // Used by Parcelable.CREATOR.createFromParcel()
    private PushNotification(Parcel in) {
        // Order must match writeToParcel: event type, affected row id, title, message, auction id.
        event_type = in.readString();
        affected_row_id = in.readString();
        title = in.readString();
        message = in.readString();
        auction_id = in.readString();
    }

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_type);
        dest.writeString(affected_row_id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(auction_id);
    }

    public final String getAffectedRowId() { return affected_row_id; }

    public final String getAuctionId() { return auction_id; }

    public final String getEventType() {
        return event_type;
    }

    public final String getMessage() {
        return message;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isBroadcastMessage() {
        // True only when event_type is non-null and non-empty; a message without an event_type, or
        // with an empty one, does not count as a broadcast.
        return (event_type != null && !TextUtils.isEmpty(event_type));
    }
}
