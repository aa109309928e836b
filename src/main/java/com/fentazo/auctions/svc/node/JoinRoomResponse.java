/*
 * Wraps a reply whose nested payload carries a WebSocket URL, the user record, auction and video
 * data, and a flag for bidding off the increment. Every getter checks the payload for null first,
 * so a reply without it yields null or false instead of throwing. Only that payload goes into a
 * Parcel: the message, error and response code inherited from the base reply are not written, and
 * they are absent after unparcelling.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinRoomResponse extends GenericServerResponse implements Parcelable {

    public static final Creator<JoinRoomResponse> CREATOR = new Creator<JoinRoomResponse>() {
        @Override
        public JoinRoomResponse createFromParcel(Parcel in) {
            return new JoinRoomResponse(in);
        }

        @Override
        public JoinRoomResponse[] newArray(int size) {
            return new JoinRoomResponse[size];
        }
    };
    private JoinRoomMetaData response;

    public JoinRoomResponse(Parcel in) {
        // The nested class's loader is passed so the Parcel can load JoinRoomMetaData by name and
        // reach its CREATOR.
        this.response = in.readParcelable(JoinRoomMetaData.class.getClassLoader());
    }

    public String getUserId() {
        String userId = null;
        if (response != null) {
            // Read as an ItemEntry, which CustomerDetailRecord must extend for this assignment to
            // compile.
            ItemEntry user = response.user;
            if (user != null) {
                userId = user.getId();
            }
        }
        return userId;
    }

    public void setUserDetails(CustomerDetailRecord cdr) {
        // Does nothing when there is no payload, so details set before one exists are dropped.
        if (response != null) {
            response.user = cdr;
        }
    }

    public boolean canUserBidOffIncrement() {
        return response != null && response.user_can_bid_off_increment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AuctionSummaryEntry getAuction() {
        return (response != null) ? response.auction : null;
    }

    public String getAuctionId() {
        return (response != null) ? response.auction_id : null;
    }

    public CustomerDetailRecord getUserDetails() {
        return (response != null) ? response.user : null;
    }

    public VideoMetaData getVideoMetaData() {
        return (response != null) ? response.video : null;
    }

    public String getWebSocketUrl() {
        return (response != null) ? response.ws_url : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    public static class JoinRoomMetaData implements Parcelable {

        public static final Creator<JoinRoomMetaData> CREATOR = new Creator<JoinRoomMetaData>() {
            @Override
            public JoinRoomMetaData createFromParcel(Parcel in) {
                return new JoinRoomMetaData(in);
            }

            @Override
            public JoinRoomMetaData[] newArray(int size) {
                return new JoinRoomMetaData[size];
            }
        };

        public String ws_url;
        public CustomerDetailRecord user;
        public String lot_row_id;
        public String auction_id;
        public VideoMetaData video;
        public boolean user_can_bid_off_increment;
        /**
         * Private, yet read directly by the outer getAuction, as Java allows between a class and
         * its nested classes.
         */
        private AuctionSummaryEntry auction;

        /**
         * The read order mirrors writeToParcel below exactly; changing one without the other
         * shifts every later field.
         */
        public JoinRoomMetaData(Parcel in) {
            this.ws_url = in.readString();
            this.user = in.readParcelable(CustomerDetailRecord.class.getClassLoader());
            this.lot_row_id = in.readString();
            this.auction_id = in.readString();
            this.video = in.readParcelable(VideoMetaData.class.getClassLoader());
            // The flag travels as a single byte, with 1 meaning true.
            this.user_can_bid_off_increment = in.readByte() == 1;
            this.auction = in.readParcelable(AuctionSummaryEntry.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ws_url);
            dest.writeParcelable(this.user, flags);
            dest.writeString(this.lot_row_id);
            dest.writeString(this.auction_id);
            dest.writeParcelable(this.video, flags);
            dest.writeByte(this.user_can_bid_off_increment ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.auction, flags);
        }
    }
}
