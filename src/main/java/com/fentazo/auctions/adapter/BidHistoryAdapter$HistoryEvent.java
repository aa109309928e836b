/*
 * Holds one bid history entry (a date, id, message, amount and two flags) and lets it pass through
 * a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * the two flags are stored as single bytes.
 */
package com.fentazo.auctions.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BidHistoryAdapter$HistoryEvent implements Parcelable {
	public static final Parcelable.Creator<BidHistoryAdapter$HistoryEvent> CREATOR = new android.support.v4.media.session.v_2(9);

	Date date;
	String id;
	String message;
	String amount;
	boolean isCancelled;
	boolean isMyBid;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isMyBid() {
		return isMyBid;
	}

	public void setMyBid(boolean myBid) {
		isMyBid = myBid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public void setCancelled(boolean cancelled) {
		isCancelled = cancelled;
	}

	public BidHistoryAdapter$HistoryEvent() { }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The Date is written through Java serialization rather than as a number.
		parcel.writeSerializable(date);
		parcel.writeString(id);
		parcel.writeString(message);
		parcel.writeString(amount);
		// Each flag is written as 1 or 0 and is read back as true for any nonzero byte.
		parcel.writeByte((byte) (isCancelled ? 1 : 0));
		parcel.writeByte((byte) (isMyBid ? 1 : 0));
	}
	
	public BidHistoryAdapter$HistoryEvent(Parcel parcel) {
		// Reads must follow the exact write order in writeToParcel, because reordering either side
		// shifts every later field.
		date = (Date)parcel.readSerializable();
		id = parcel.readString();
		message = parcel.readString();
		amount = parcel.readString();
		isCancelled = parcel.readByte() != 0;
		isMyBid = parcel.readByte() != 0;
	}
}
