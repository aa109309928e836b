/*
 * The address of an auction lot, with two street lines, city, country, region, postal code and
 * optional GPS coordinates, sent through an Android Parcel. The Parcel constructor reads the
 * superclass data first and then these fields, in the order writeToParcel writes them. The setters
 * store values as given.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;

public class AuctionLotAddressEntry extends ItemEntry {

  private String address_line_one;
  private String address_line_two;
  private String city;
  private String country;
  private String region;
  private String postal_code;
  private AddressCoordinates gps_coordinates;

  public static final Creator<AuctionLotAddressEntry> CREATOR = new Creator<AuctionLotAddressEntry>() {
    @Override
    public AuctionLotAddressEntry createFromParcel(Parcel in) {
      return new AuctionLotAddressEntry(in);
    }

    @Override
    public AuctionLotAddressEntry[] newArray(int size) {
      return new AuctionLotAddressEntry[size];
    }
  };

  /**
   * The reads follow the order of writeToParcel, and the coordinates come last.
   */
  public AuctionLotAddressEntry(Parcel in) {
    super(in);
    address_line_one = in.readString();
    address_line_two = in.readString();
    city = in.readString();
    country = in.readString();
    region = in.readString();
    postal_code = in.readString();
    // writeParcelable stores the class name and then the object, or a null marker. The
    // AddressCoordinates class loader lets that name be resolved, and a null written object reads
    // back as null.
    gps_coordinates = in.readParcelable(AddressCoordinates.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(address_line_one);
    dest.writeString(address_line_two);
    dest.writeString(city);
    dest.writeString(country);
    dest.writeString(region);
    dest.writeString(postal_code);
    // The flags are passed on so that the nested coordinates are written under the same write
    // conditions as this object.
    dest.writeParcelable(gps_coordinates, flags);
  }

  @Override
  public int describeContents() {
    // Reports 0 on its own instead of asking the superclass.
    return 0;
  }


  public String getAddressLineOne() {
    return address_line_one;
  }

  public String getAddressLineTwo() {
    return address_line_two;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public AddressCoordinates getGpsCoordinates() {
    return gps_coordinates;
  }

  public String getPostalCode() {
    return postal_code;
  }

  public String getRegion() {
    return region;
  }


  /**
   * None of the setters check or normalise their values, and null is stored as it is.
   */
  public void setAddressLineOne(String address_line_one) {
    this.address_line_one = address_line_one;
  }

  public void setAddressLineTwo(String address_line_two) {
    this.address_line_two = address_line_two;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setGpsCoordinates(AddressCoordinates gpsCoordinates) {
    this.gps_coordinates = gpsCoordinates;
  }

  public void setPostalCode(String postal_code) {
    this.postal_code = postal_code;
  }

  public void setRegion(String region) {
    this.region = region;
  }
}
