/*
 * Models a customer address that is filled from server JSON and passed between Android components
 * as a Parcel. equals matches two addresses mainly by street and extended lines, and it compares
 * the remaining fields only when this object has a value for them. Before comparing, equals may
 * also write a display country name into either object. The parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, after the ItemEntry fields the superclass
 * handles.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.text.TextUtils;

import com.fentazo.auctions.automation.AutomationHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressEntry extends ItemEntry {

  /**
   * Values the type field can hold; equals compares type as a plain string.
   */
  public static final String TYPE_HOME = "home";
  public static final String TYPE_BILLING = "billing";
  public static final String TYPE_SHIPPING = "shipping";
  private boolean active;
  private String address_name;
  private String street_address;
  /**
   * Starts as an empty list so that getAddressLine2 on a freshly built object returns null instead
   * of failing on size().
   */
  private List<String> extended_address = new ArrayList<>();
  private String locality;
  private String region;
  private String postal_code;
  private String country_code;
  private String country;
  private String created;
  private String last_updated;
  private String type;
  private String created_at;
  private String updated_at;

  public AddressEntry() {

  }

  /**
   * The checks are one-sided: street_address must be non-null here and equal there, but
   * address_name, locality, country, postal_code, region and type only count when set on this
   * object. If this.locality is null and that.locality is "Paris", the two can still be equal,
   * while the reverse call returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;

    AddressEntry that = (AddressEntry) o;
    // A null street here makes the result false, even against an object whose street is also null.
    if (street_address == null || !street_address.equals(that.street_address))
      return false;
    if (extended_address != null ? !extended_address.equals(that.extended_address) : that.extended_address != null)
      return false;
    if (address_name != null && !address_name.equals(that.address_name))
      return false;
    if (locality != null && !locality.equals(that.locality))
      return false;

    // Fill in a missing country name from the country code before comparing
    if ((country == null || TextUtils.isEmpty(country)) && getCountryCode() != null)
      country = new Locale("", getCountryCode()).getDisplayCountry();
    if ((that.country == null || TextUtils.isEmpty(that.country)) && that.getCountryCode() != null)
      that.country = new Locale("", that.getCountryCode()).getDisplayCountry();

    // A null country stays possible when both country and code are null; an unknown code yields
    // some display name rather than null.
    if (country != null && !country.equals(that.country))
      return false;
    if (postal_code != null && !postal_code.equals(that.postal_code))
      return false;
    if (region != null && !region.equals(that.region))
      return false;
    return type == null || type.equals(that.type);
  }

  /**
   * Uses only the fields that equals always compares; hashCombine folds each field into the running
   * value with multiplier 31.
   */
  @Override
  public int hashCode() {
    // Combines only the street and the extended-address list, so any two objects that equals
    // matches on these two fields share a hash.
    int result = AutomationHelpers.hashCombine(street_address, 0, 31);
    // Adds the list hash, or 0 for null, and then multiplies by 31. With a street result of r and
    // an empty list, whose hash is 1, this gives (r + 1) * 31.
    result = (result + (extended_address != null ? extended_address.hashCode() : 0)) * 31;
    return result;
  }

  /**
   * The write order here is the read order in the Parcel constructor; moving or adding a field in
   * only one of them shifts every later value. created_at and updated_at are not written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(address_name);
    dest.writeString(street_address);
    dest.writeStringList(extended_address);
    dest.writeString(locality);
    dest.writeString(region);
    dest.writeString(postal_code);
    dest.writeString(country_code);
    dest.writeString(country);
    dest.writeString(created);
    dest.writeString(last_updated);
    dest.writeString(type);
    // The flag goes last as one byte, 1 or 0, and is read back with != 0.
    dest.writeByte((byte) (active ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Creator<AddressEntry> CREATOR = new Creator<AddressEntry>() {
    @Override
    public AddressEntry createFromParcel(Parcel in) {
      return new AddressEntry(in);
    }

    @Override
    public AddressEntry[] newArray(int size) {
      return new AddressEntry[size];
    }
  };

  public AddressEntry(Parcel parcel) {
    super(parcel);
    address_name = parcel.readString();
    street_address = parcel.readString();
    // readStringList fills an existing list rather than returning one, so a new list is created
    // first.
    extended_address = new ArrayList<String>();
    parcel.readStringList(extended_address);
    locality = parcel.readString();
    region = parcel.readString();
    postal_code = parcel.readString();
    country_code = parcel.readString();
    country = parcel.readString();
    created = parcel.readString();
    last_updated = parcel.readString();
    type = parcel.readString();
    active = parcel.readByte() != 0;
  }

  public String getAddressLine1() {
    return street_address;
  }

  public String getAddressLine2() {
    // Only the first extended line is exposed; any further entries are ignored here.
    if (extended_address.size() == 0)
      return null;
    return extended_address.get(0);
  }

  public String getAddressName() {
    return address_name;
  }

  public String getCountry() {
    // Maps null to "" so callers can treat the result as text.
    return country == null ? "" : country;
  }

  public String getCountryCode() {
    return country_code;
  }

  public String getLocality() {
    return locality;
  }

  public String getPostalCode() {
    return postal_code;
  }

  public String getState() {
    return region;
  }

  public String getType() {
    return type;
  }

  public boolean isActive() {
    return active;
  }

  public void setAddressLine1(String street_address) {
    this.street_address = street_address;
  }

  /**
   * Replaces the whole list with one entry. Passing null gives a list holding null, so
   * getAddressLine2 returns null but the list still has size 1.
   */
  public void setAddressLine2(String extended_address) {
    this.extended_address = new ArrayList<String>();
    this.extended_address.add(extended_address);
  }

  public void setAddressName(String address_name) {
    this.address_name = address_name;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCountryCode(String country_code) {
    this.country_code = country_code;
  }

  public void setLocality(String locality) {
    this.locality = locality;
  }

  public void setPostalCode(String postal_code) {
    this.postal_code = postal_code;
  }

  public void setState(String region) {
    this.region = region;
  }

  public void setType(String type) {
    this.type = type;
  }
}
