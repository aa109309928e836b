/*
 * Request for bidding registration, holding card details, a spending limit, pickup and shipping
 * choices and a payment intent id in public fields that callers set directly. It can pass through
 * an Android Parcel, which carries eight of the ten fields. requested_max_spendable and
 * is_pre_auth_skipped_by_user are not written, so after unparceling they are false.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterToBidRequest implements Parcelable {

    public String card_id, card_service;
    public String credit_card_id;
    /**
     * Starts as a fixed default and is kept as text, not as a number.
     */
    public String max_spendable = "10000000";
    public boolean requested_max_spendable;
    public boolean is_pre_auth_skipped_by_user;
    public String pickup_location;
    public boolean request_shipping_quote;
    public String shipping_method;
    public String payment_intent_id;

    public RegisterToBidRequest() {
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // Write order puts credit_card_id before card_id, unlike the field declarations; the
        // Parcel constructor must read in this same order.
        destination.writeString(this.credit_card_id);
        destination.writeString(this.card_id);
        destination.writeString(this.card_service);
        destination.writeString(this.max_spendable);
        destination.writeString(this.pickup_location);
        destination.writeByte(request_shipping_quote ? (byte) 1 : (byte) 0);
        destination.writeString(this.shipping_method);
        destination.writeString(this.payment_intent_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RegisterToBidRequest(Parcel in) {
        credit_card_id = in.readString();
        card_id = in.readString();
        card_service = in.readString();
        max_spendable = in.readString();
        pickup_location = in.readString();
        // Only a byte of exactly 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        request_shipping_quote = in.readByte() == 1;
        shipping_method = in.readString();
        payment_intent_id = in.readString();
    }

    public static final Creator<RegisterToBidRequest> CREATOR = new Creator<RegisterToBidRequest>() {
        @Override
        public RegisterToBidRequest createFromParcel(Parcel parcel) {
            return new RegisterToBidRequest(parcel);
        }

        @Override
        public RegisterToBidRequest[] newArray(int i) {
            return new RegisterToBidRequest[i];
        }
    };

}
