/*
 * One image of an auction, with its position index, caption, thumbnail URL and detail URL, kept
 * across an Android Parcel. This is the element type that AuctionDetailEntry stores in its images
 * list.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuctionImageRecord implements Parcelable {

  private int index;
  private String caption;
  private String thumbnail_url;
  private String detail_url;

  /**
   * Reads in the same order writeToParcel writes: first the int index, then the three strings.
   */
  public AuctionImageRecord(Parcel parcel) {
    index = parcel.readInt();
    caption = parcel.readString();
    thumbnail_url = parcel.readString();
    detail_url = parcel.readString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(index);
    parcel.writeString(caption);
    parcel.writeString(thumbnail_url);
    parcel.writeString(detail_url);
  }

  @Override
  public int describeContents() {
    // Returns 0 because the record holds no file descriptors.
    return 0;
  }

  public static final Parcelable.Creator<AuctionImageRecord> CREATOR = new Parcelable.Creator<AuctionImageRecord>() {

    @Override
    public AuctionImageRecord createFromParcel(Parcel parcel) {
      return new AuctionImageRecord(parcel);
    }

    @Override
    public AuctionImageRecord[] newArray(int size) {
      return new AuctionImageRecord[size];
    }
  };

  public String getCaption() {
    return caption;
  }

  public String getDetailUrl() {
    return detail_url;
  }

  public int getIndex() {
    return index;
  }

  public String getThumbnailUrl() {
    return thumbnail_url;
  }
}
