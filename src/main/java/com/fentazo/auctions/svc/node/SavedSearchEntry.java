/*
 * A saved search made of an optional name, a period, a base URL and a map of query-string
 * parameters whose "q" entry holds the search term. Every constructor except the Parcel one seeds
 * or takes the map, and the term accessors read and write "q" in it, doing nothing when the map is
 * null. Gson reads it through the serialized names, and the parcel carries the period, name and
 * map after ItemEntry's fields.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.SavedSearchTypeAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SavedSearchEntry extends ItemEntry implements Parcelable {

    /**
     * SavedSearchTypeAdapter converts this field instead of Gson's default string handling.
     */
    @SerializedName("period")
    @JsonAdapter(value = SavedSearchTypeAdapter.class)
    private String      period;
    @SerializedName("base_url")
    public  String      base_url     = "/auction-lot/upcoming/"; /*These are default fields from server*/
    @SerializedName("name")
    private String      name;
    @SerializedName("query_params")
    private HashMap<String, String> query_params;

    public static final Creator<SavedSearchEntry> CREATOR = new Creator<SavedSearchEntry>() {
        public SavedSearchEntry createFromParcel(Parcel in) {
            return new SavedSearchEntry(in);
        }

        public SavedSearchEntry[] newArray(int size) {
            return new SavedSearchEntry[size];
        }
    };

    public SavedSearchEntry() {
        // Gson can use this no-arg constructor, so these defaults stay unless the JSON supplies
        // query_params.
        query_params = prepareDefaultQueryParams(); /*Default data for querystring paramenters*/
    }

    /**
     * Returns the default querystring parameters for sending the "q" string to the server
     */
    public static HashMap<String,String> prepareDefaultQueryParams() {
        // Builds parameters for the lots URL sorted by auction date ascending and returns them as
        // a map, using a new builder on each call.
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getLotsURL(), true);
        builder.orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC);

        return  builder.getParamsAsMap();
    }

    public String getSearchTerm() {
        return query_params != null ? query_params.get("q") : null;
    }

    public void setSearchTerm(String s) {
        // The call is silently ignored when the map is null, for example after
        // setQuery_params(null).
        if (query_params != null) query_params.put("q",s);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(period);
        dest.writeString(name);
        // HashMap is Serializable, so the whole map goes into the parcel and the Parcel
        // constructor casts it back.
        dest.writeSerializable(query_params);
    }

    public SavedSearchEntry(@Nullable String name, String search) {
        this.name = name;
        query_params = prepareDefaultQueryParams();
        if (query_params != null) query_params.put("q",search);

        this.base_url = "/auction-lot/upcoming/"; /*This is a default field we send to the back-end.*/
    }
    public SavedSearchEntry(@Nullable String name, String search, HashMap<String, String> extras) {
        this.name = name;
        // The caller's map itself is stored, not a copy, so the "q" put below also shows up in the
        // caller's map. A null map leaves the term unset.
        query_params = extras ;
        if (query_params != null) query_params.put("q",search);

        this.base_url = "/auction-lot/upcoming/"; /*This is a default field we send to the back-end.*/
    }

    public SavedSearchEntry(Parcel in) {
        // ItemEntry's fields must be read first, mirroring the super call at the start of
        // writeToParcel.
        super(in);

        period = in.readString();
        name = in.readString();
        query_params = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getPeriod()                     { return period; }

    public HashMap<String, String> getQuery_params() {
        return query_params;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(String period)                                     { this.period = period; }

    public void setQuery_params(HashMap<String, String> query_params) {
        this.query_params = query_params;
    }
}
