/*
 * Extends the auction summary with a description, a summary URL, image records and YouTube video
 * entries, and keeps them across an Android Parcel. The four extra fields follow the superclass
 * data in both writeToParcel and the Parcel constructor.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;

import java.util.ArrayList;

public class AuctionDetailEntry extends AuctionSummaryEntry {

  protected String description;
  protected String summary_url;
  protected ArrayList<AuctionImageRecord> images;
  protected ArrayList<YoutubeVideoEntry> youtube_videos;

  @SuppressWarnings("unused")
  public AuctionDetailEntry() {

  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(summary_url);
    dest.writeString(description);
    // writeList stores each element with its class name. This is why the reader needs a class
    // loader to find each element's CREATOR. A null list is written as a marker and reads back as
    // null.
    dest.writeList(images);
    dest.writeList(youtube_videos);
  }

  /**
   * Reads in writeToParcel order: images before youtube_videos.
   */
  @SuppressWarnings("unchecked")
  public AuctionDetailEntry(Parcel parcel) {
    super(parcel);

    summary_url = parcel.readString();
    description = parcel.readString();
    // This class's loader is used to resolve the AuctionImageRecord and YoutubeVideoEntry classes
    // named in the parcel. The unchecked cast assumes that each list holds only the type it was
    // declared with.
    images = parcel.readArrayList(AuctionDetailEntry.class.getClassLoader());
    youtube_videos = parcel.readArrayList(AuctionDetailEntry.class.getClassLoader());
  }

  public static final Creator<AuctionDetailEntry> CREATOR = new Creator<AuctionDetailEntry>() {
    @Override
    public AuctionDetailEntry createFromParcel(Parcel in) {
      return new AuctionDetailEntry(in);
    }

    @Override
    public AuctionDetailEntry[] newArray(int size) {
      return new AuctionDetailEntry[size];
    }
  };

  public String getDescription() {
    return description;
  }

  public ArrayList<AuctionImageRecord> getImages() {
    return images;
  }

  public String getSummaryUrl() {
    return summary_url;
  }

  public ArrayList<YoutubeVideoEntry> getYoutubeVideoEntries() {
    return youtube_videos;
  }
}
