/*
 * Carries a new user's registration data through a Parcel: addresses, a tokenized card, contact
 * details, a password, a marketing flag and custom JSON. writeToParcel and the Parcel constructor
 * walk the same fixed sequence: three nested Parcelables, nine strings, one flag byte, then the
 * custom fields as JSON text. Any field added to one method must be added at the same position in
 * the other, or every later value is read into the wrong field.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.util.Card;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class UserRegistrationRequest implements Parcelable {

    public AddressEntry shipping_address;
    public AddressEntry billing_address;
    public TokenizedCreditCard credit_card;
    public Card card;

    public String title;
    public String password;
    public String email_address;
    public String username_alias;
    public String preferred_payment_method;
    public String phone_number;
    public String company_name;
    public String given_name;
    public String family_name;

    public Boolean opt_in_marketing;
    public JsonObject custom_fields;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shipping_address, flags);
        dest.writeParcelable(billing_address, flags);
        dest.writeParcelable(credit_card, flags);
        dest.writeString(title);
        dest.writeString(password);
        dest.writeString(email_address);
        dest.writeString(username_alias);
        dest.writeString(preferred_payment_method);
        dest.writeString(phone_number);
        dest.writeString(company_name);
        dest.writeString(given_name);
        dest.writeString(family_name);
        // The flag is a boxed Boolean and may be null. Null is written as 0, so it is read back as
        // false, not null.
        if (opt_in_marketing != null) {
            dest.writeByte((byte) (opt_in_marketing ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(custom_fields == null ? null : custom_fields.toString());
    }

    public static final Parcelable.Creator<UserRegistrationRequest> CREATOR = new Parcelable.Creator<UserRegistrationRequest>() {
        @Override
        public UserRegistrationRequest createFromParcel(Parcel source) {
            return new UserRegistrationRequest(source);
        }

        @Override
        public UserRegistrationRequest[] newArray(int size) {
            return new UserRegistrationRequest[size];
        }
    };

    public UserRegistrationRequest() {
        super();
    }

    public UserRegistrationRequest(Parcel src) {

        // Each nested object is read with its own class's loader so the Parcel can create it. A
        // null written by writeParcelable comes back as null.
        this.shipping_address = (AddressEntry) src.readParcelable(AddressEntry.class.getClassLoader());
        this.billing_address = (AddressEntry) src.readParcelable(AddressEntry.class.getClassLoader());
        this.credit_card = src.readParcelable(TokenizedCreditCard.class.getClassLoader());
        this.title = src.readString();
        this.password = src.readString();
        this.email_address = src.readString();
        this.username_alias = src.readString();
        this.preferred_payment_method = src.readString();
        this.phone_number = src.readString();
        this.company_name = src.readString();
        this.given_name = src.readString();
        this.family_name = src.readString();
        // Any nonzero byte counts as true, and the writer only ever emits 0 or 1.
        this.opt_in_marketing = src.readByte() != 0;
        // Gson parses the JSON text back into an object, and a null string gives null.
        this.custom_fields = new Gson().fromJson(src.readString(), JsonObject.class);
    }

}
