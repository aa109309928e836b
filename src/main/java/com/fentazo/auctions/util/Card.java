/*
 * A plain holder for the card details the user entered and, after tokenizing, the processor's id.
 * Only the constructor and setId assign fields in this class; every getter returns its field as
 * stored.
 */
package com.fentazo.auctions.util;

/**
 * A credit card as the user typed it in, with its billing address, before it is tokenized.
 */
public class Card {

    private String number;
    private String cvc;
    /**
     * Month and year are kept as given; no range check happens here.
     */
    private int expMonth;
    private int expYear;
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String addressCity;
    private String addressState;
    private String addressZip;
    private String addressCountry;
    private String country;
    private String fingerprint;
    /** The card processor's id for the card once it has tokenized it; null before. */
    private String id;

    /**
     * Stored unchecked, and note the parameter order puts the expiry before the CVC.
     */
    public Card(String number, int expMonth, int expYear, String cvc, String name) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getCVC() {
        return cvc;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressState() {
        return addressState;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    /** Country of the card issuer. */
    public String getCountry() {
        return country;
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
