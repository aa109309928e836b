/*
 * Carries one list item with a title, live or starting-soon flags, a lot count and a date string,
 * and can pass between Android components as a Parcelable. Identity in equals and hashCode rests
 * on row_id alone. Only row_id, self_url and detail_url travel through a Parcel, in that fixed
 * order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class MockupItem implements Parcelable {

	protected String row_id;
	protected String self_url;
	protected String detail_url;
	protected boolean is_live;
	protected boolean is_starting_soon;
	protected int lot_count;
	protected String title;
	protected String date_string;

	public MockupItem() {
		// Do nothing
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof MockupItem) {
			MockupItem other = (MockupItem) o;
			// False whenever this item's row_id is null; otherwise compares it with the other
			// item's getID().
			return row_id != null && row_id.equals(other.getID());
		} else {
			return false;
		}
	}

	public String getDetailUrl() {
		return (detail_url != null) ? detail_url : self_url;
	}

	public MockupItem(String title, int status) {
		this.title = title;
		// Status 1 marks the item live and 2 starting soon; any other value leaves both flags
		// false.
		this.is_live = (status == 1);
		this.is_starting_soon = (status == 2);
	}

	public MockupItem(String name, int lotCount, String dateString) {
		this.title = name;
		this.lot_count = lotCount;
		this.date_string = dateString;
	}

	/**
	 * Reads in the same order writeToParcel writes; every other field keeps its default value.
	 */
	public MockupItem(Parcel in) {
		row_id = in.readString();
		self_url = in.readString();
		detail_url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDateString() {
		return date_string;
	}

	public String getID() {
		return row_id;
	}

	public int getLotCount() {
		return lot_count;
	}


	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		int hashAddition = (row_id != null) ? row_id.hashCode() : 0;
		// A null row_id yields 372; row_id "a" yields 97 + 372 = 469, so items equal by row_id
		// share a hash.
		return hashAddition + 372;
	}

	public boolean isLive() {
		return is_live;
	}

	public boolean isStartingSoon() {
		return is_starting_soon;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.row_id);
		dest.writeString(this.self_url);
		dest.writeString(this.detail_url);
	}

	public static final Parcelable.Creator<MockupItem> CREATOR = new Parcelable.Creator<MockupItem>() {
		@Override
		public MockupItem createFromParcel(Parcel in) {
			return new MockupItem(in);
		}

		@Override
		public MockupItem[] newArray(int size) {
			return new MockupItem[size];
		}
	};
}
