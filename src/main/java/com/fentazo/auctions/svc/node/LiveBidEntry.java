/*
 * Extends the base row with a pending flag, a token and a type string, which are appended to the
 * Parcel after the base fields.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBidEntry extends ItemEntry {

    public static final Creator<LiveBidEntry> CREATOR = new Creator<LiveBidEntry>() {
        @Override
        public LiveBidEntry createFromParcel(Parcel in) {
            return new LiveBidEntry(in);
        }

        @Override
        public LiveBidEntry[] newArray(int size) {
            return new LiveBidEntry[size];
        }
    };
    private boolean pending;
    /**
     * The token and type are kept exactly as received and are exposed only through getters.
     */
    private String token;
    private String type;

    public LiveBidEntry() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first, because the Parcel constructor calls super(in) before it
        // reads these.
        super.writeToParcel(dest, flags);
        dest.writeInt(pending ? 1 : 0);
        dest.writeString(token);
        dest.writeString(type);
    }

    public LiveBidEntry(Parcel in) {
        super(in);
        pending = in.readByte() == 1;
        token = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    /**
     * Reports the pending flag under this name.
     */
    public boolean isManualBiddingAllowed() {
        return pending;
    }
}
