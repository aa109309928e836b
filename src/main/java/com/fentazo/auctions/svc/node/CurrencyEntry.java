/*
 * Parcelable entry that adds a currency code and a USD-per-unit rate, both kept as strings, to the
 * ItemEntry base fields. CREATOR rebuilds it through the Parcel constructor, which reads the base
 * fields via super(in) and then the two strings. writeToParcel must write them in that same order,
 * base fields first.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyEntry extends ItemEntry {

	// Embedded Class for Parcelables
	public static final Creator<CurrencyEntry> CREATOR = new Creator<CurrencyEntry>() {

		public CurrencyEntry createFromParcel(Parcel in) {
			return new CurrencyEntry(in);
		}

		public CurrencyEntry[] newArray(int size) {
			return new CurrencyEntry[size];
		}
		
	};
	private String currency_code;
	private String usd_per_unit;

	public CurrencyEntry(Parcel in) {
		
		super(in);
		
		currency_code = in.readString();
		usd_per_unit = in.readString();
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		super.writeToParcel(dest, flags);
		
		dest.writeString(currency_code);
		dest.writeString(usd_per_unit);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * @return the currency_code
	 */
	public String getCurrencyCode() {
		return currency_code;
	}

	/**
	 * @return the usd_per_unit
	 */
	public String getUsdPerUnit() {
		return usd_per_unit;
	}

}
