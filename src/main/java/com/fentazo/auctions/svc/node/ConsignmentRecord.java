/*
 * Holds the details of a consignment: description, image strings, dimensions and phone number.
 * SerializedName gives each field's JSON key, and the record passes through a Parcel. The create
 * factory returns a ConsignmentRecordBrand subclass when reflection can load one, and a plain
 * record otherwise. The dimension setters take floats and store two-decimal strings, and the
 * dimension getters return an empty string in place of null or empty values.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ConsignmentRecord implements Parcelable {
    @SerializedName("description")
    protected String description;
    @SerializedName("images")
    protected String[] images;
    @SerializedName("cf_dimensions")
    protected String dimensions;
    @SerializedName("cf_dimension_width")
    protected String dimensionWidth;
    @SerializedName("cf_dimension_height")
    protected String dimensionHeight;
    @SerializedName("cf_dimension_depth")
    protected String dimensionDepth;
    @SerializedName("phone_number")
    protected String phoneNumber;

    /**
     * transient keeps this flag out of Gson serialization, but writeToParcel still carries it.
     */
    protected transient boolean isUsingInches;

    /**
     * create uses this for the default record. A subclass's no-argument constructor, which
     * newInstance calls, also runs it.
     */
    public ConsignmentRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which differs from the order of the fields.
     */
    public ConsignmentRecord(Parcel in) {
        description = in.readString();
        images = in.createStringArray();
        dimensionWidth = in.readString();
        dimensionHeight = in.readString();
        dimensionDepth = in.readString();
        dimensions = in.readString();
        isUsingInches = in.readByte() == 1;
        phoneNumber = in.readString();
    }

    public static final Creator<ConsignmentRecord> CREATOR = new Creator<ConsignmentRecord>() {
        @Override
        public ConsignmentRecord createFromParcel(Parcel in) {
            return new ConsignmentRecord(in);
        }

        @Override
        public ConsignmentRecord[] newArray(int size) {
            return new ConsignmentRecord[size];
        }
    };

    /**
     * The default record is built first, so a usable object is still returned when the subclass is
     * absent, cannot be instantiated or is not accessible.
     */
    public static ConsignmentRecord create() {
        ConsignmentRecord record = new ConsignmentRecord();

        try {
            final Class<?> clazz = Class.forName("com.fentazo.auctions.svc.node.ConsignmentRecordBrand");
            record = (ConsignmentRecord) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            // No brand-specific subclass; keep the default record
        } catch (InstantiationException | IllegalAccessException e) {
            // Keep the default record
        }

        return record;
    }

    /**
     * null or exactly -1 clears the field. Any other value is formatted with two decimals in the
     * default locale, so 12.5f becomes "12.50" and 3.456f becomes "3.46". A locale with a decimal
     * comma gives "12,50".
     */
    public void setDimensionDepth(Float dimension) {
        if (dimension == null || dimension == -1f) {
            dimensionDepth = null;
            return;
        }
        dimensionDepth = String.format("%.2f", dimension);
    }

    /**
     * Same rule as setDimensionDepth: null or -1 clears the field, and any other value is stored
     * with two decimals.
     */
    public void setDimensionHeight(Float dimension) {
        if (dimension == null || dimension == -1f) {
            dimensionHeight = null;
            return;
        }
        dimensionHeight = String.format("%.2f", dimension);
    }

    /**
     * Same rule as setDimensionDepth: null or -1 clears the field, and any other value is stored
     * with two decimals.
     */
    public void setDimensionWidth(Float dimension) {
        if (dimension == null || dimension == -1f) {
            dimensionWidth = null;
            return;
        }

        dimensionWidth = String.format("%.2f", dimension);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly. images goes through writeStringArray so
     * createStringArray can rebuild it, and the flag is written as one byte that reads back as
     * true only when it is 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeStringArray(images);
        dest.writeString(dimensionWidth);
        dest.writeString(dimensionHeight);
        dest.writeString(dimensionDepth);
        dest.writeString(dimensions);
        dest.writeByte((byte) (isUsingInches ? 1 : 0));
        dest.writeString(phoneNumber);
    }

    public String getDescription() {
        return description;
    }

    public String getDimensionDepth() {
        // Returns "" in place of null or empty, so callers can use the result as text; the stored
        // field itself may still be null.
        return !TextUtils.isEmpty(dimensionDepth) ? dimensionDepth : "";
    }

    public String getDimensionHeight() {
        return !TextUtils.isEmpty(dimensionHeight) ? dimensionHeight : "";
    }

    public String getDimensionWidth() {
        return !TextUtils.isEmpty(dimensionWidth) ? dimensionWidth : "";
    }

    public String getDimensions() {
        return dimensions;
    }

    public String[] getImages() {
        return images;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isUsingInches() {
        return isUsingInches;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUsingInches(boolean isUsingInches) {
        this.isUsingInches = isUsingInches;
    }
}
