/*
 * Rebuilds three parcelable types from a parcel with one creator class. The kind fixed at
 * construction decides which constructor reads the parcel and which array type newArray makes.
 * Many creators can share the code this way, each fixed to one type.
 */
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.adapter.BidHistoryAdapter$HistoryEvent;
import com.fentazo.auctions.lot_group.entities.AuctionLotGroup;
import com.fentazo.auctions.lot_group.entities.LotWrapper;

/**
 * The Parcelable creator shared by several parcelable classes; kind picks the class: 9 a bid
 * history event, 10 a lot group, 11 a lot wrapper.
 */
public final class v_2 implements Parcelable.Creator {

    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any kind other than 9 or 10 reads a lot wrapper, not just kind 11. createFromParcel and
        // newArray use the same mapping, so the element type and the array type always agree.
        switch (kind) {
            case 9:
                return new BidHistoryAdapter$HistoryEvent(parcel);
            case 10:
                return new AuctionLotGroup(parcel);
            default:
                return new LotWrapper(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 9:
                return new BidHistoryAdapter$HistoryEvent[size];
            case 10:
                return new AuctionLotGroup[size];
            default:
                return new LotWrapper[size];
        }
    }
}
