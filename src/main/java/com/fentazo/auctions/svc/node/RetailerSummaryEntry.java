/*
 * Holds a retailer's contact details (identifier, self link, name, phone, email, website, Facebook
 * page) and passes them between Android components as a Parcelable. Identity rests on row_id
 * alone, because equals and hashCode ignore every other field. The Parcel constructor must read
 * the seven strings in exactly the order that writeToParcel writes them.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class RetailerSummaryEntry implements Parcelable {
	protected String row_id;
	protected String self_url;
	protected String display_name;
	protected String phone_number;
	protected String email_address;
	protected String website_url;
	protected String facebook_page;

	public static final Creator<RetailerSummaryEntry> CREATOR = new Creator<RetailerSummaryEntry>() {
		public RetailerSummaryEntry createFromParcel(Parcel in) {
			return new RetailerSummaryEntry(in);
		}

		public RetailerSummaryEntry[] newArray(int size) {
			return new RetailerSummaryEntry[size];
		}
	};

	public RetailerSummaryEntry(Parcel in) {
		row_id = in.readString();
		self_url = in.readString();
		display_name = in.readString();
		phone_number = in.readString();
		email_address = in.readString();
		website_url = in.readString();
		facebook_page = in.readString();
	}

	@Override
	public boolean equals(Object o) {
		// Any other type, including null, is unequal. Two entries are equal only when this one has
		// a non-null row_id that matches the other's, so two entries with null IDs are never
		// equal.
		if(o instanceof RetailerSummaryEntry) {
			RetailerSummaryEntry r = (RetailerSummaryEntry) o;
			return row_id != null && row_id.equals(r.getID());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Constant 217 plus the ID's hash, so an ID whose hash is 100 gives 317. This stays
		// consistent with equals because both depend only on row_id.
		return 31 * 7 + row_id.hashCode();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the wire format that the Parcel constructor reads back, so add or
		// reorder fields in both places together.
		dest.writeString(row_id);
		dest.writeString(self_url);
		dest.writeString(display_name);
		dest.writeString(phone_number);
		dest.writeString(email_address);
		dest.writeString(website_url);
		dest.writeString(facebook_page);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getDisplayName() {
		return display_name;
	}

	public String getEmailAddress() {
		return email_address;
	}

	public String getFacebookPage() {
		return facebook_page;
	}

	public String getID() {
		return row_id;
	}

	public String getPhoneNumber() {
		return phone_number;
	}

	public String getWebsiteUrl() {
		return website_url;
	}
}
