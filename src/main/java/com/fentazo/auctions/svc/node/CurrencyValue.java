/*
 * Holds an amount and its currency code as strings. The constructor fixes both, since there are no
 * setters, and toString prints the two values quoted.
 */
package com.fentazo.auctions.svc.node;

public class CurrencyValue {

	private String value;
	private String currency_code;

	public CurrencyValue(String value, String currency_code) {
		this.value = value;
		this.currency_code = currency_code;
	}

	@Override
	public String toString() {
		return "CurrencyValue{" +
				"value='" + value + '\'' +
				", currency_code='" + currency_code + '\'' +
				'}';
	}

	public String getCurrencyCode() {
		return currency_code;
	}

	public String getValue() {
		return value;
	}
}
