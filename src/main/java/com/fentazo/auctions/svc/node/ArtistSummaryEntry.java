/*
 * A summary of an artist carrying a name, a thumbnail URL, a watch URL and a watched flag, which
 * can be sent through an Android Parcel. It reads and writes its own fields after the ItemEntry
 * fields that the superclass handles.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;

public class ArtistSummaryEntry extends ItemEntry {

  protected String name;
  protected String cover_thumbnail;
  protected String watch_url;
  protected boolean is_watched;

  public static final Creator<ArtistSummaryEntry> CREATOR = new Creator<ArtistSummaryEntry>() {
    @Override
    public ArtistSummaryEntry createFromParcel(Parcel in) {
      return new ArtistSummaryEntry(in);
    }

    @Override
    public ArtistSummaryEntry[] newArray(int size) {
      return new ArtistSummaryEntry[size];
    }
  };

  /**
   * super(parcel) must come first because writeToParcel writes the superclass fields before these
   * four. The fields are then read in the order they were written.
   */
  public ArtistSummaryEntry(Parcel parcel) {
    super(parcel);
    name = parcel.readString();
    cover_thumbnail = parcel.readString();
    watch_url = parcel.readString();
    // The watched flag is stored as a byte, where 1 means true and 0 means false.
    is_watched = (parcel.readByte() != 0);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(name);
    dest.writeString(cover_thumbnail);
    dest.writeString(watch_url);
    dest.writeByte((byte) (is_watched ? 1 : 0));
  }

  public String getCoverThumbnailUrl() {
    return cover_thumbnail;
  }

  public String getName() {
    return name;
  }

  public String getWatchUrl() {
    return watch_url;
  }

  public boolean isWatched() {
    return is_watched;
  }
}
