/*
 * Carries a shop's domain, storefront API key and merchant ID, read from JSON through the
 * serialized names and passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel handle the three strings in the same order, and that order must stay aligned.
 * toString lists all three fields.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopifyEntry implements Parcelable {

    @SerializedName(value = "shop_domain")
    private String shopDomain;

    @SerializedName(value = "storefront_api_key")
    private String storefrontApiKey;

    @SerializedName(value = "merchant_id")
    private String merchantId;

    /**
     * Read order must match writeToParcel: domain, key, then merchant ID.
     */
    public ShopifyEntry(Parcel in) {
        shopDomain = in.readString();
        storefrontApiKey = in.readString();
        merchantId = in.readString();
    }

    public static final Creator<ShopifyEntry> CREATOR
            = new Creator<ShopifyEntry>() {
        public ShopifyEntry createFromParcel(Parcel in) {
            return new ShopifyEntry(in);
        }

        public ShopifyEntry[] newArray(int size) {
            return new ShopifyEntry[size];
        }
    };

    @Override
    public String toString() {
        return "ShopifyEntry{" +
                "shopDomain='" + shopDomain + '\'' +
                ", storefrontApiKey='" + storefrontApiKey + '\'' +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getStorefrontApiKey() {
        return storefrontApiKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopDomain);
        dest.writeString(storefrontApiKey);
        dest.writeString(merchantId);
    }
}
