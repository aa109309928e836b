package com.fentazo.auctions.svc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Spending range information
 */
public class SpendingRange implements Parcelable {
    /**
     * The Creator that instantiates SpendingRange objects
     */
    public static final Parcelable.Creator<SpendingRange> CREATOR = new Parcelable.Creator<SpendingRange>() {
        @Override
        public SpendingRange createFromParcel(Parcel in) {
            return new SpendingRange(in);
        }

        @Override
        public SpendingRange[] newArray(int size) {
            return new SpendingRange[size];
        }
    };

    /** Minimum spending range */
    @Expose
    @SerializedName("min_spendable")
    private int minSpendable;

    /** Maximum spending range */
    @Expose
    @SerializedName("max_spendable")
    private int maxSpendable;

    /** Pre-authorization limit */
    @Expose
    @SerializedName("pre_auth")
    private int preAuth;

    /** Used to skip authorization */
    private boolean skipAuthorization;

    /**
     * Empty constructor to support JSON serialization/de-serialization
     */
    public SpendingRange() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; the two must change together or
     * values land in the wrong fields.
     */
    public SpendingRange(Parcel in) {
        minSpendable = in.readInt();
        maxSpendable = in.readInt();
        preAuth = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, because it is written with
        // writeByte.
        skipAuthorization = in.readByte() != 0;
    }

    /**
     * skipAuthorization is written to the parcel even though it has no JSON annotations, so it
     * survives parceling but not JSON.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(minSpendable);
        parcel.writeInt(maxSpendable);
        parcel.writeInt(preAuth);
        parcel.writeByte((byte) (skipAuthorization ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the minSpendable value
     */
    public int getMinSpendable() {
        return minSpendable;
    }

    /**
     * @return the maxSpendable value
     */
    public int getMaxSpendable() {
        return maxSpendable;
    }

    /**
     * @return the preAuth value
     */
    public int getPreAuth() {
        return preAuth;
    }

    /**
     * @return the skipAuthorization
     */
    public boolean isSkipAuthorization() {
        return skipAuthorization;
    }

    /**
     * @param skipAuthorization the skipAuthorization to set
     */
    public void setSkipAuthorization(boolean skipAuthorization) {
        this.skipAuthorization = skipAuthorization;
    }

}
