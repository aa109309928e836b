/*
 * Holds the three values needed to set up Auth0 sign-in: client id, domain and connection, each
 * with a getter and setter. The entry travels between Android components as a Parcelable:
 * writeToParcel writes the three strings, and CREATOR rebuilds the entry through the Parcel
 * constructor.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to deserialize the Auth0 properties.
 *
 */
@SuppressWarnings("serial")
public class Auth0Entry implements Parcelable {

    private String client_id;
    private String domain;
    private String connection;

    public String getAuth0ClientId() {
        return client_id;
    }

    public String getAuth0Connection() {
        return connection;
    }

    public String getAuth0Domain() {
        return domain;
    }

    public void setAuth0ClientId(String client_id) {
        this.client_id = client_id;
    }

    public void setAuth0Connection(String connection) {
        this.connection = connection;
    }

    public void setAuth0Domain(String domain) {
        this.domain = domain;
    }

    /**
     * Reads client_id, domain, connection in the same order writeToParcel writes them. Reordering
     * either side alone shifts each value into the wrong field.
     */
    public Auth0Entry(Parcel in) {
        client_id = in.readString();
        domain = in.readString();
        connection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(client_id);
        dest.writeString(domain);
        dest.writeString(connection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an Auth0Entry from a Parcel.
     */
    public static final Parcelable.Creator<Auth0Entry> CREATOR
            = new Parcelable.Creator<Auth0Entry>() {
        public Auth0Entry createFromParcel(Parcel in) {
            return new Auth0Entry(in);
        }

        public Auth0Entry[] newArray(int size) {
            return new Auth0Entry[size];
        }
    };

}
