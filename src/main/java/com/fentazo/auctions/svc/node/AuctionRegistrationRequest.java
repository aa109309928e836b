/*
 * Carries the data of an auction registration request through an Android Parcel. That data covers
 * the customer update, shipping and billing addresses, the card and auction ids, spending limits,
 * shipping choices and flags. The public fields are set directly by callers. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;

public class AuctionRegistrationRequest extends ItemEntry {

  public UpdateCustomerRequest updateCustomerRequest;
  public AddressEntry shippingAddress;
  public AddressEntry billingAddress;
  public String creditCardId;
  public String auctionId;
  public String spendingLimit;
  public String pickup_location;
  public boolean request_shipping_quote;
  public boolean isAccountValidateRequest;
  public boolean requested_max_spendable;
  public String max_spendable;
  public String shipping_method;
  public boolean is_pre_auth_skipped_by_user;
  public String payment_intent_id;

  public AuctionRegistrationRequest() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each nested object is written with its class name, or with a null marker when it is absent.
    // The matching readParcelable calls need the class loaders given in the constructor.
    dest.writeParcelable(updateCustomerRequest, flags);
    dest.writeParcelable(shippingAddress, flags);
    dest.writeParcelable(billingAddress, flags);
    dest.writeString(creditCardId);
    dest.writeString(auctionId);
    dest.writeString(spendingLimit);
    dest.writeString(pickup_location);
    // Each boolean is written as one byte, 1 or 0, so the reader's checks of == 1 and != 0 give
    // the same result.
    dest.writeByte((byte) (request_shipping_quote ? 1 : 0));
    dest.writeByte((byte) (isAccountValidateRequest ? 1 : 0));
    // max_spendable is written before requested_max_spendable, which is the reverse of the field
    // order. The constructor reads them in this same order.
    dest.writeString(max_spendable);
    dest.writeByte((byte) (requested_max_spendable ? 1 : 0));
    dest.writeByte((byte) (is_pre_auth_skipped_by_user ? 1 : 0));
    dest.writeString(shipping_method);
    dest.writeString(payment_intent_id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<AuctionRegistrationRequest> CREATOR = new Creator<AuctionRegistrationRequest>() {
    @Override
    public AuctionRegistrationRequest createFromParcel(Parcel in) {
      return new AuctionRegistrationRequest(in);
    }

    @Override
    public AuctionRegistrationRequest[] newArray(int size) {
      return new AuctionRegistrationRequest[size];
    }
  };

  public AuctionRegistrationRequest(Parcel parcel) {
    // The reads start with the nested parcelables and follow writeToParcel one for one. Reordering
    // either method would shift every value after the change.
    updateCustomerRequest = parcel.readParcelable(UpdateCustomerRequest.class.getClassLoader());
    shippingAddress = parcel.readParcelable(AddressEntry.class.getClassLoader());
    billingAddress = parcel.readParcelable(AddressEntry.class.getClassLoader());
    creditCardId = parcel.readString();
    auctionId = parcel.readString();
    spendingLimit = parcel.readString();
    pickup_location = parcel.readString();
    request_shipping_quote = parcel.readByte() == 1;
    isAccountValidateRequest = parcel.readByte() != 0;
    max_spendable = parcel.readString();
    requested_max_spendable = parcel.readByte() == 1;
    is_pre_auth_skipped_by_user = parcel.readByte() == 1;
    shipping_method = parcel.readString();
    payment_intent_id = parcel.readString();
  }
}
