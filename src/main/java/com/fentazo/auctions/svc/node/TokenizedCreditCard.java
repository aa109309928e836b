/*
 * A card as known to a payment service: the service, the card's token ID and optional customer
 * data copied from a Card. It is passed between Android components as a Parcelable, writing and
 * reading the two strings and then the nested CustomerDataEntry in the same order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.util.Card;

/**
 * Represents a tokenized (or redacted) credit card
 */
public class TokenizedCreditCard implements Parcelable {
	private String          payment_service;
	private String          card_id;
	private CustomerDataEntry customer_data;

	public static final Creator<TokenizedCreditCard> CREATOR = new Creator<TokenizedCreditCard>() {
		public TokenizedCreditCard createFromParcel(Parcel in) {
			return new TokenizedCreditCard(in);
		}

		public TokenizedCreditCard[] newArray(int size) {
			return new TokenizedCreditCard[size];
		}
	};

	public TokenizedCreditCard(String service, String cardId) {
		payment_service = service;
		card_id = cardId;
	}

	/**
	 * Replaces any earlier customer data with a new CustomerDataEntry built from the card. Expiry
	 * month and year are turned into strings, so month 7 becomes "7". The payment service stored
	 * in the customer data is the tokenizationService argument, which can differ from
	 * payment_service.
	 */
	public void setCustomerData(Card card, String tokenizationService) {
		customer_data = new CustomerDataEntry();

		customer_data.address_city = card.getAddressCity();
		customer_data.address_country = card.getAddressCountry();
		customer_data.address_line_one = card.getAddressLine1();
		customer_data.address_line_two = card.getAddressLine2();
		customer_data.address_city = card.getAddressCity();
		customer_data.address_state = card.getAddressState();
		customer_data.address_postal_code = card.getAddressZip();
		customer_data.issuer_country = card.getCountry();
		customer_data.cvc = card.getCVC();
		customer_data.expiration_month = String.valueOf(card.getExpMonth());
		customer_data.expiration_year = String.valueOf(card.getExpYear());
		customer_data.card_number_fingerprint = card.getFingerprint();
		customer_data.cardholder_name = card.getName();
		customer_data.payment_service = tokenizationService;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(payment_service);
		dest.writeString(card_id);
		// Null customer data can be written, and the reader passes CustomerDataEntry's class
		// loader to rebuild it.
		dest.writeParcelable(customer_data, flags);
	}

	public TokenizedCreditCard(Parcel in) {
		payment_service = in.readString();
		card_id = in.readString();
		customer_data = in.readParcelable(CustomerDataEntry.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the ID of the service this card was registered with
	 *
	 * @return - Service ID
	 */
	public String getPaymentService() {
		return payment_service;
	}

	/**
	 * Returns the card's token from the payment processor
	 */
	public String getCardId() {
		return card_id;
	}
}
