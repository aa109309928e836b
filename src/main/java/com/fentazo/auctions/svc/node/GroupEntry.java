/*
 * Models a named group of bids with a quantity cap, keeping the bids that belong to it and whether
 * it counts as confirmed. updateLots filters a full bid array down to this group's members. After
 * that, getTotalPrice, getLotCount and checkAndSetIfConfirmed all read the filtered list. The lot
 * count and lot list are transient, which keeps them out of Java serialization and Gson's default
 * mapping, but they still travel through the Parcel. The Parcel's write and read order must match
 * field for field.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GroupEntry implements Parcelable, Group {

    public static final Creator<GroupEntry> CREATOR = new Creator<GroupEntry>() {
        @Override
        public GroupEntry createFromParcel(Parcel parcel) {
            return new GroupEntry(parcel);
        }

        @Override
        public GroupEntry[] newArray(int i) {
            return new GroupEntry[i];
        }
    };
    private String max_quantity;
    private String max_spendable;
    private String group_id;
    /**
     * Only used while the lot list is null or empty; see getLotCount.
     */
    private transient int lotCount;
    private transient List<BidEntry> lots = new ArrayList<>();
    private boolean confirmed;

    public GroupEntry(String name, String qty, int lotCount) {
        group_id = name;
        max_quantity = qty;
        this.lotCount = lotCount;
    }

    public GroupEntry(Parcel in) {
        max_quantity = in.readString();
        max_spendable = in.readString();
        group_id = in.readString();
        lotCount = in.readInt();
        // Comes back null when a null list was written, which is why getLots and updateLots
        // recreate the list.
        lots = in.createTypedArrayList(BidEntry.CREATOR);
        confirmed = in.readByte() != 0;
    }

    public List<BidEntry> getLots() {
        if (lots == null) {
            lots = new ArrayList<>();
        }
        return lots;
    }

    public String getTotalPrice() {
        // Starting at scale 2 makes an empty group give "0.00"; bids parsing as 10.5 and 3 give
        // "13.50", because add keeps the larger scale.
        BigDecimal totalPrice = new BigDecimal("0.00");

        for (BidEntry bid : getLots()) {
            totalPrice = totalPrice.add(new BigDecimal(bid.getMaxBid(false)));
        }

        return totalPrice.toPlainString();
    }

    public void updateLots(BidEntry[] bidEntries) {
        if (lots == null) {
            lots = new ArrayList<>();
        }
        // Clearing first makes each call replace the group's lots rather than append to them.
        lots.clear();
        for (BidEntry bid : bidEntries) {
            // Bids without a group id are skipped, and if group_id is null, no bid matches.
            if (bid.getGroupId() != null && bid.getGroupId()
                                               .equals(group_id)) {
                lots.add(bid);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(max_quantity);
        parcel.writeString(max_spendable);
        parcel.writeString(group_id);
        parcel.writeInt(lotCount);
        parcel.writeTypedList(lots);
        parcel.writeByte((byte) (confirmed ? 1 : 0));
    }

    public void checkAndSetIfConfirmed() {
        // Overwrites any value given through setConfirmed: the group is confirmed exactly when it
        // holds at least one lot.
        confirmed = (lots != null && lots.size() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLotCount() {
        // For example, lotCount 5 with no lots loaded gives 5; once three matching bids are
        // loaded, it gives 3.
        return (lots != null && !lots.isEmpty()) ? lots.size() : lotCount;
    }

    public String getName() {
        return group_id;
    }

    public String getQuantity() {
        return max_quantity;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setLotCount(int lotCount) {
        this.lotCount = lotCount;
    }

    public void setLots(List<BidEntry> bids) {
        lots = bids;
    }

    public void setName(String name) {
        group_id = name;
    }

    public void setQuantity(String qty) {
        max_quantity = qty;
    }

    public static class GroupEntryComparator implements Comparator<GroupEntry> {

        @Override
        public int compare(GroupEntry groupEntry, GroupEntry t1) {
            // Orders groups by name in plain String order; a null name on either side throws
            // NullPointerException.
            return groupEntry.getName()
                             .compareTo(t1.getName());
        }
    }
}
