package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object containing embedded raw card data.
 *
 */
public class CustomerDataEntry implements Parcelable{
	
	// Embedded Class for Parcelables
	public static final Parcelable.Creator<CustomerDataEntry> CREATOR = new Parcelable.Creator<CustomerDataEntry>() {

		public CustomerDataEntry createFromParcel(Parcel in) {

			return new CustomerDataEntry(in);

		}

		public CustomerDataEntry[] newArray(int size) {

			return new CustomerDataEntry[size];

		}

	};
	
	/**
	 * Credit Card Number
	 */
	String number;

	/**
	 * Credit Card CVC
	 */
	String cvc;

	/**
	 * Credit Card Expiration Month
	 */
	String expiration_month;

	/**
	 * Credit Card Expiration Year
	 */
	String expiration_year;

	/**
	 * Card Holder Name
	 */
	String cardholder_name;

	/**
	 * Address line one
	 */
	String address_line_one;

	/**
	 * Address line two
	 */
	String address_line_two;

	/**
	 * Address City
	 */
	String address_city;

	/**
	 * Address State
	 */
	String address_state;

	/**
	 * Address Postal
	 */
	String address_postal_code;

	/**
	 * 2 Digit country code
	 */
	String address_country;

	/**
	 * Credit Card Details last four
	 */
	String last_four_digits;

	/**
	 * Credit Card Type
	 */
	String type;

	/**
	 * Card number fingerprint
	 */
	String card_number_fingerprint;
	
	/**
	 * Country Code
	 */
	String issuer_country;

	/**
	 * Friendly name for card
	 */
	String name;

	/**
	 * Service that tokenized the card
	 */
	String payment_service;

	// Required object constructor
	public CustomerDataEntry() {

	}

	@Override
	public int describeContents() {

		return 0;

	}

	/**
	 * Every field written here needs a matching read at the same position in the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Order must match the Parcel constructor field for field.
		dest.writeString(number);
		dest.writeString(cvc);
		dest.writeString(expiration_month);
		dest.writeString(expiration_year);
		dest.writeString(cardholder_name);
		dest.writeString(address_line_one);
		dest.writeString(address_line_two);
		dest.writeString(address_city);
		dest.writeString(address_state);
		dest.writeString(address_postal_code);
		dest.writeString(address_country);
		dest.writeString(last_four_digits);
		dest.writeString(type);
		dest.writeString(card_number_fingerprint);
		dest.writeString(issuer_country);
		dest.writeString(name);
		dest.writeString(payment_service);

	}

	/**
	 * Reads must follow the exact order of writeToParcel, or later fields pick up the wrong
	 * strings.
	 */
	public CustomerDataEntry(Parcel in) {

		number = in.readString();
		cvc = in.readString();
		expiration_month = in.readString();
		expiration_year = in.readString();
		cardholder_name = in.readString();
		address_line_one = in.readString();
		address_line_two = in.readString();
		address_city = in.readString();
		address_state = in.readString();
		address_postal_code = in.readString();
		address_country = in.readString();
		last_four_digits = in.readString();
		type = in.readString();
		card_number_fingerprint = in.readString();
		issuer_country = in.readString();
		name = in.readString();
		payment_service = in.readString();

	}

}
