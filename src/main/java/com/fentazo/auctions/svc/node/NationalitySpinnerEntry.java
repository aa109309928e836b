/*
 * Pairs a two-letter country code with a nationality label, through plain getters and setters that
 * put no checks on the stored values.
 */
package com.fentazo.auctions.svc.node;

public class NationalitySpinnerEntry {

	private String alpha_2_code;
	private String nationality;

	public String getAlpha2Code() { return this.alpha_2_code; }
	public String getNationality() { return this.nationality; }

	public void setAlpha2Code(String alpha2Code) { this.alpha_2_code = alpha2Code; }
	public void setNationality(String nationality) { this.nationality = nationality; }

}
