/*
 * One bid on a timed auction lot: amounts as strings, the registration, the lot, timestamps and up
 * to two absentee bid records. It extends ItemEntry, parcels its own fields after the parent's,
 * and reads them back in the same order. Accessors choose between values: the outbid record stands
 * in for a missing absentee bid, and the amount comes back as either the absolute or the
 * percentage string.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedAuctionBidEntry extends ItemEntry {
	private String absentee_bid_id;
	private String amount;
	private String amount_percentage;
	private RegistrationEntry registration;
	private BidEntry absentee_bid;
	private String created_at;
	private String updated_at;
	private AuctionLotSummaryEntry auction_lot;
	private String auction_lot_id;
	private BidEntry _outbid_absentee_bid;

	public TimedAuctionBidEntry(Parcel in) {
		// Parent fields come first in the parcel, mirroring super.writeToParcel.
		super(in);
		absentee_bid_id = in.readString();
		amount = in.readString();
		amount_percentage = in.readString();
		registration = in.readParcelable(RegistrationEntry.class.getClassLoader());
		absentee_bid = in.readParcelable(BidEntry.class.getClassLoader());
		created_at = in.readString();
		updated_at = in.readString();
		auction_lot = in.readParcelable(AuctionLotSummaryEntry.class.getClassLoader());
		auction_lot_id = in.readString();
		_outbid_absentee_bid = in.readParcelable(BidEntry.class.getClassLoader());
	}

	public static final Parcelable.Creator<TimedAuctionBidEntry> CREATOR = new Parcelable.Creator<TimedAuctionBidEntry>() {
		public TimedAuctionBidEntry createFromParcel(Parcel in) {
			return new TimedAuctionBidEntry(in);
		}

		public TimedAuctionBidEntry[] newArray(int size) {
			return new TimedAuctionBidEntry[size];
		}
	};

	/**
	 * Returns the current bid amount in a given currency
	 *
	 * @param currency - The currency to display the amount in
	 *
	 * @return - The Currency value
	 */
	public CurrencyValue getCurrentBid(String currency) {
		// Builds a CurrencyValue from the raw amount string. Returns null when either the amount
		// or the currency is missing, so a null currency gives null even when an amount is
		// present.
		return (amount != null && currency != null) ? new CurrencyValue(amount, currency) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Subclass fields follow the parent's, and the Parcel constructor reads the same sequence,
		// so any new field must go into both at the same position.
		super.writeToParcel(dest, flags);
		dest.writeString(absentee_bid_id);
		dest.writeString(amount);
		dest.writeString(amount_percentage);
		dest.writeParcelable(registration, flags);
		dest.writeParcelable(absentee_bid, flags);
		dest.writeString(created_at);
		dest.writeString(updated_at);
		dest.writeParcelable(auction_lot, flags);
		dest.writeString(auction_lot_id);
		dest.writeParcelable(_outbid_absentee_bid, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public BidEntry getAbsenteeBid() {
		// Falls back to _outbid_absentee_bid when absentee_bid is null, and returns null only if
		// both are null.
		return absentee_bid == null ? _outbid_absentee_bid : absentee_bid;
	}

	public String getAbsenteeBidId() {
		return absentee_bid_id;
	}

	/**
	 * Returns the amount currently stored in the lot
	 *
	 * @param isAmountPercentage - The boolean flag to denote the what type of amount to display
	 *
	 * @return - The formatted String amount
	 */
	public String getAmount(boolean isAmountPercentage) {
		// true returns amount_percentage and false returns amount, with no conversion between
		// them.
		return isAmountPercentage ? amount_percentage : amount;
	}

	public AuctionLotSummaryEntry getAuctionLot() {
		return auction_lot;
	}

	public String getAuctionLotId() {
		return auction_lot_id;
	}

	public String getCreatedAt() {
		return created_at;
	}

	public RegistrationEntry getRegistration() {
		return registration;
	}

	public String getUpdatedAt() {
		return updated_at;
	}

	public void setAbsenteeBidId(String absenteeBidId) {
		this.absentee_bid_id = absenteeBidId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAuctionLot(AuctionLotSummaryEntry auctionLot) {
		this.auction_lot = auctionLot;
	}

	public void setRegistration(RegistrationEntry registration) {
		this.registration = registration;
	}
}
