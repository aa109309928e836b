/*
 * Holds the fields of a customer update as public members and moves them between Android
 * components inside a Parcel. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. CREATOR sends unparcelling to that
 * constructor. The custom-fields JSON object travels as its string form and is parsed back with
 * Gson, and the document id list is written as a generic list. Only kycDocumentIds carries a
 * SerializedName, which maps it to the snake_case key style the other fields already use as their
 * names.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateCustomerRequest implements Parcelable {

    /**
     * Free-form JSON that is parcelled as text. A null value is written as a null string and comes
     * back as null, because Gson returns null for null input.
     */
    public JsonObject custom_fields;
    public String username_alias;
    public String preferred_payment_method;
    public String phone_number;
    public String phone_number_country;
    public String phone_number_local_number;
    public String fax_number;
    public String fax_number_country;
    public String fax_number_local_number;
    public String company_name;
    public String given_name;
    public String family_name;
    public String title;
    public String date_of_birth;
    public String nationality;
    public String preferred_timezone;
    @SerializedName("kyc_document_ids")
    public ArrayList<String> kycDocumentIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the toString() output keeps the parcel made of plain strings. This is the first
        // value written, so the constructor must parse it before any other read.
        dest.writeString(custom_fields == null ? null : custom_fields.toString());
        dest.writeString(username_alias);
        dest.writeString(preferred_payment_method);
        dest.writeString(phone_number);
        dest.writeString(phone_number_country);
        dest.writeString(phone_number_local_number);
        dest.writeString(fax_number);
        dest.writeString(fax_number_country);
        dest.writeString(fax_number_local_number);
        dest.writeString(company_name);
        dest.writeString(given_name);
        dest.writeString(family_name);
        dest.writeString(title);
        dest.writeString(date_of_birth);
        dest.writeString(nationality);
        dest.writeString(preferred_timezone);
        dest.writeList(kycDocumentIds);
    }

    public static final Parcelable.Creator<UpdateCustomerRequest> CREATOR = new Parcelable.Creator<UpdateCustomerRequest>() {
        @Override
        public UpdateCustomerRequest createFromParcel(Parcel source) {
            return new UpdateCustomerRequest(source);
        }

        @Override
        public UpdateCustomerRequest[] newArray(int size) {
            return new UpdateCustomerRequest[size];
        }
    };

    public UpdateCustomerRequest() {
        super();
    }

    public UpdateCustomerRequest(Parcel src) {
        this.custom_fields = new Gson().fromJson(src.readString(), JsonObject.class);
        this.username_alias = src.readString();
        this.preferred_payment_method = src.readString();
        this.phone_number = src.readString();
        this.phone_number_country = src.readString();
        this.phone_number_local_number = src.readString();
        this.fax_number = src.readString();
        this.fax_number_country = src.readString();
        this.fax_number_local_number = src.readString();
        this.company_name = src.readString();
        this.given_name = src.readString();
        this.family_name = src.readString();
        this.title = src.readString();
        this.date_of_birth = src.readString();
        this.nationality = src.readString();
        this.preferred_timezone = src.readString();
        // The list is created before readList because readList fills a list the caller supplies. A
        // list written as null comes back empty, not null.
        this.kycDocumentIds = new ArrayList<>();
        src.readList(this.kycDocumentIds, String.class.getClassLoader());
    }

}
