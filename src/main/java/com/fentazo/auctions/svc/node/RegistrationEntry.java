/*
 * A bidder's registration for one auction: paddle, review and approval timestamps, absentee
 * limits, bids, live bids, spending limit, customer and shipping method. It can pass through an
 * Android Parcel after the parent ItemEntry fields, and it can be sent as a JSON request body
 * built with Gson. The counting helpers merge bids and live bids by lot id. The pending state is
 * worked out from approved_at and reviewed_at, not from the approved flag.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fentazo.auctions.util.DefaultBuildRules;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegistrationEntry extends ItemEntry {
    private String customer_id;
    private String auction_id;
    private String paddle;
    private boolean approved;
    private String reviewed_at;
    private String approved_at;
    private int absentee_max_price;
    private int absentee_max_count;
    private String account_uuid;
    private EitherOrEntry either_or;
    private BidEntry[] bids;
    private BidEntry[] live_bids;
    private String max_spendable;
    private CustomerDetailRecord customer;
    /**
     * Null until set; getAsJsonObject writes this key explicitly when shipping options are
     * enabled.
     */
    private String shipping_method = null;

    public static final Parcelable.Creator<RegistrationEntry> CREATOR = new Parcelable.Creator<RegistrationEntry>() {
        @Override
        public RegistrationEntry createFromParcel(Parcel in) {
            return new RegistrationEntry(in);
        }

        @Override
        public RegistrationEntry[] newArray(int size) {
            return new RegistrationEntry[size];
        }
    };

    public RegistrationEntry() {
    }

    /**
     * Counts the distinct lots across bids and live bids.
     * @return number of distinct lots bid on
     */
    public int getAllBidsCount() {
        // Null arrays are skipped, so with both arrays null the count is zero.
        List<BidEntry> bidEntryList = new ArrayList<>();
        if (bids != null) {
            bidEntryList.addAll(Arrays.asList(bids));
        }
        if (live_bids != null) {
            bidEntryList.addAll(Arrays.asList(live_bids));
        }

        Map<String, BidEntry> bidEntryHashMap = new HashMap<>();
        // Example: bids on lots A and B plus live bids on A and C give the keys A, B and C, for a
        // count of 3. A null lot id is one more key, since HashMap allows it.
        for (BidEntry entry : bidEntryList) {
            // Preventing from adding second lot if there is lot entry already with Lot Id
            if (!bidEntryHashMap.containsKey(entry.getAuctionLotId())) {
                bidEntryHashMap.put(entry.getAuctionLotId(), entry);
            }
        }
        return bidEntryHashMap.size();
    }

    public JsonObject getAsJsonObject() {
        // Gson serializes every non-transient field, including those of the parent class, and by
        // default leaves out fields that are null.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        // addProperty puts shipping_method in even when it is null, which the default Gson output
        // would drop. When the flag is off, the field appears only if it is non-null.
        if (DefaultBuildRules.getInstance().isShippingOptionsEnabled()) {
            jsonObject.addProperty("shipping_method", getShippingMethod());
        }
        return jsonObject;
    }

    public RequestBody getAsTypedInput() {
        // Wraps the JSON text in an OkHttp request body with the application/json media type.
        return RequestBody.create(MediaType.parse("application/json"), getAsJsonObject()
                .toString());
    }

    public PendingRegistrationState getPendingRegistrationState() {
        // Checked in this order: any approved_at means approved, even if reviewed_at is set. With
        // no approved_at, a present reviewed_at means declined and an absent one means pending.
        if (isApproved()) {
            return PendingRegistrationState.APPROVED;
        } else if (isPending()) {
            return PendingRegistrationState.PENDING;
        } else if (isDeclined()) {
            return PendingRegistrationState.DECLINED;
        } else {
            return PendingRegistrationState.NONE;
        }
    }

    public int getSingleBidsCount() {
        int result = 0;
        // Precondition: bids must be non-null. Counts only entries whose group id is null or
        // empty, and live_bids are not included.
        for (BidEntry entry : bids) {
            if (TextUtils.isEmpty(entry.getGroupId())) {
                result++;
            }
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parent fields go first. The Parcel constructor reads the same fields in the same order,
        // so a new field must be added at the same position in both.
        super.writeToParcel(parcel, i);
        parcel.writeString(customer_id);
        parcel.writeString(auction_id);
        parcel.writeString(paddle);
        // Written as 1 or 0; the Parcel constructor treats any nonzero byte as true.
        parcel.writeByte((byte) (approved ? 1 : 0));
        parcel.writeString(reviewed_at);
        parcel.writeString(approved_at);
        parcel.writeInt(absentee_max_price);
        parcel.writeInt(absentee_max_count);
        parcel.writeString(account_uuid);
        parcel.writeParcelable(either_or, i);
        parcel.writeTypedArray(bids, i);
        parcel.writeTypedArray(live_bids, i);
        parcel.writeString(max_spendable);
        parcel.writeParcelable(customer, i);
        parcel.writeString(shipping_method);
    }

    public RegistrationEntry(Parcel in) {
        super(in);
        customer_id = in.readString();
        auction_id = in.readString();
        paddle = in.readString();
        approved = in.readByte() != 0;
        reviewed_at = in.readString();
        approved_at = in.readString();
        absentee_max_price = in.readInt();
        absentee_max_count = in.readInt();
        account_uuid = in.readString();
        either_or = in.readParcelable(EitherOrEntry.class.getClassLoader());
        bids = in.createTypedArray(BidEntry.CREATOR);
        live_bids = in.createTypedArray(BidEntry.CREATOR);
        max_spendable = in.readString();
        customer = in.readParcelable(CustomerDetailRecord.class.getClassLoader());
        shipping_method = in.readString();
    }

    private boolean isApproved() {
        return approved_at != null;
    }

    private boolean isDeclined() {
        return approved_at == null && reviewed_at != null;
    }

    private boolean isPending() {
        return approved_at == null && reviewed_at == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApprovedAt() {
        return approved_at;
    }

    public String getAuctionId() {
        return auction_id;
    }

    public BidEntry[] getBids() {
        return bids;
    }

    public int getBidsCount() {
        // Returns the same distinct-lot count as getAllBidsCount, merging bids and live bids.
        return getAllBidsCount();
    }

    public CustomerDetailRecord getCustomer() {
        return customer;
    }

    public EitherOrEntry getEitherOr() {
        return either_or;
    }

    public int getGroupsCount() {
        // Precondition: either_or and its groups array must both be non-null.
        return either_or.getGroups().length;
    }

    public BidEntry[] getLiveBids() {
        return live_bids;
    }

    public String getMaxSpendable() {
        return max_spendable;
    }

    public String getPaddle() {
        return paddle;
    }

    public String getShippingMethod() {
        return shipping_method;
    }

    public void setAuctionId(String auction_id) {
        this.auction_id = auction_id;
    }

    public void setBids(BidEntry[] bids) {
        this.bids = bids;
    }

    public void setLiveBids(BidEntry[] live_bids) {
        this.live_bids = live_bids;
    }

    public void setShippingMethod(String shipping_method) {
        this.shipping_method = shipping_method;
    }

    /**
     * Outcomes returned by getPendingRegistrationState.
     */
    public enum PendingRegistrationState {
        APPROVED, PENDING, DECLINED, NONE
    }

}
