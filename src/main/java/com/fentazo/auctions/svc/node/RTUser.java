/*
 * A user attached to real-time messages, with a customer id, a role and auction registrations,
 * that can pass through an Android Parcel. Its parcel layout is the parent ItemEntry layout
 * followed by the four fields here. For that reason, both the constructor and writeToParcel call
 * super first and then handle these fields in the same order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class RTUser extends ItemEntry {
    private String customer_id;
    private String role;
    private RegistrationEntry[] auction_registrations;
    private RegistrationEntry auction_registration;

    public static final Parcelable.Creator<RTUser> CREATOR = new Parcelable.Creator<RTUser>() {
        @Override
        public RTUser createFromParcel(Parcel in) {
            return new RTUser(in);
        }

        @Override
        public RTUser[] newArray(int size) {
            return new RTUser[size];
        }
    };

    /**
     * Reads the parent's fields first, then these four in the order writeToParcel writes them; a
     * mismatch shifts every later value.
     */
    public RTUser(Parcel in) {
        super(in);
        customer_id = in.readString();
        role = in.readString();
        // The registrations array and the single registration are separate fields, and the parcel
        // carries both.
        auction_registrations = in.createTypedArray(RegistrationEntry.CREATOR);
        auction_registration = in.readParcelable(RegistrationEntry.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(customer_id);
        parcel.writeString(role);
        parcel.writeTypedArray(auction_registrations, i);
        parcel.writeParcelable(auction_registration, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RegistrationEntry getAuctionRegistration() {
        return auction_registration;
    }

    public RegistrationEntry[] getAuctionRegistrations() {
        return auction_registrations;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getRole() {
        return role;
    }
}
