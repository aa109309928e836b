/*
 * Adds an address line, city, region, postal code, country and an address type to an ItemEntry,
 * and carries them through a Parcel. The superclass writes and reads its own fields first, and the
 * six strings of this class follow in a fixed order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class PickupAddressEntry extends ItemEntry {

    private String address_line_one;
    private String city;
    private String country;
    private String postal_code;
    private String region;
    private String type;

    public PickupAddressEntry(Parcel in) {
        // The superclass must consume its fields first, so the reads below begin where ItemEntry's
        // data ended.
        super(in);

        this.address_line_one = in.readString();
        this.city = in.readString();
        // Region comes before postal code here and in writeToParcel; the two orders must stay
        // identical or values land in the wrong fields.
        this.region = in.readString();
        this.postal_code = in.readString();
        this.country = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.address_line_one);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.postal_code);
        dest.writeString(this.country);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PickupAddressEntry> CREATOR = new Parcelable.Creator<PickupAddressEntry>() {
        public PickupAddressEntry createFromParcel(Parcel in) {
            return new PickupAddressEntry(in);
        }

        public PickupAddressEntry[] newArray(int size) {
            return new PickupAddressEntry[size];
        }
    };

    public String getAddress_line_one() {
        return address_line_one;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getRegion() {
        return region;
    }

    public String getType() {
        return type;
    }

}
