/*
 * Holds a saved payment card on top of ItemEntry's fields: last four digits, brand, expiry,
 * billing address, a preferred flag and a payment service name. It passes through a Parcel.
 * Identity rests on card_id alone, since equals and hashCode both use only that field, so entries
 * with the same card_id but different details count as equal. There are two ids: card_id through
 * getCardId, and the inherited row_id through getCreditCardId and getId.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardEntry extends ItemEntry {
    private String card_id;
    private String last_four_digits;
    private String brand;
    private String funding;
    private int expiration_month;
    private int expiration_year;
    private String issuer_country;
    private String cardholder_name;
    private String address_line_one;
    private String address_line_two;
    private String address_city;
    private String address_state;
    private String address_postal_code;
    private String address_country;
    private boolean preferred;
    private String payment_service;

    public CreditCardEntry() {
    }

    /**
     * After checking that the runtime classes match, compares only card_id. hashCode uses the same
     * field, so the two agree in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CreditCardEntry that = (CreditCardEntry) o;

        return card_id.equals(that.card_id);
    }

    /**
     * Example: brand "b" and last four digits "1234" give "b **** **** **** 1234". A null part
     * prints as the text null.
     */
    public String getCardInfo() {
        return String.format("%s **** **** **** %s", brand, last_four_digits);
    }

    /**
     * The order must match the Parcel constructor. preferred is written as an int, 1 or 0, and
     * reads back true only when it equals 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(card_id);
        dest.writeString(last_four_digits);
        dest.writeString(brand);
        dest.writeString(funding);
        dest.writeInt(expiration_month);
        dest.writeInt(expiration_year);
        dest.writeString(issuer_country);
        dest.writeString(cardholder_name);
        dest.writeString(address_line_one);
        dest.writeString(address_line_two);
        dest.writeString(address_city);
        dest.writeString(address_state);
        dest.writeString(address_postal_code);
        dest.writeString(address_country);
        dest.writeInt(preferred ? 1 : 0);
        dest.writeString(payment_service);
    }

    public static final Parcelable.Creator<CreditCardEntry> CREATOR = new Parcelable.Creator<CreditCardEntry>() {
        @Override
        public CreditCardEntry createFromParcel(Parcel in) {
            return new CreditCardEntry(in);
        }

        @Override
        public CreditCardEntry[] newArray(int size) {
            return new CreditCardEntry[size];
        }
    };

    /**
     * super(parcel) must run first, because writeToParcel writes the ItemEntry part before the
     * card fields.
     */
    public CreditCardEntry(Parcel parcel) {
        super(parcel);

        card_id = parcel.readString();
        last_four_digits = parcel.readString();
        brand = parcel.readString();
        funding = parcel.readString();
        expiration_month = parcel.readInt();
        expiration_year = parcel.readInt();
        issuer_country = parcel.readString();
        cardholder_name = parcel.readString();
        address_line_one = parcel.readString();
        address_line_two = parcel.readString();
        address_city = parcel.readString();
        address_state = parcel.readString();
        address_postal_code = parcel.readString();
        address_country = parcel.readString();
        preferred = parcel.readInt() == 1;
        payment_service = parcel.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Returns only the first address line; getAddressLineTwo returns the second.
     */
    public String getAddress() {
        return address_line_one;
    }

    public String getAddressCity() {
        return address_city;
    }

    public String getAddressCountry() {
        return address_country;
    }

    public String getAddressLineTwo() {
        return address_line_two;
    }

    public String getAddressState() {
        return address_state;
    }

    /**
     * Returns address_postal_code.
     */
    public String getAddressZip() {
        return address_postal_code;
    }

    public String getBrand() {
        return brand;
    }

    public String getCardId() {
        return card_id;
    }

    public String getCreditCardId() {
        return row_id;
    }

    public int getExpMonth() {
        return expiration_month;
    }

    public int getExpYear() {
        return expiration_year;
    }

    /**
     * Marked deprecated. It returns the same row_id as getCreditCardId, not card_id.
     */
    @Override
    @Deprecated
    public String getId() {
        return row_id;
    }

    public String getOwnerName() {
        return cardholder_name;
    }

    public String getPaymentService() {
        return payment_service;
    }

    @Override
    public int hashCode() {
        return card_id.hashCode();
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPaymentService(String paymentService) {
        this.payment_service = paymentService;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }
}
