/*
 * Adds the full detail of an auction lot to the lot summary, both from JSON and across an Android
 * Parcel. Its extra content is a set of descriptive texts, image and 360-image arrays, categories,
 * documents, an NDA text, a spin URL and an absentee-bid flag. writeToParcel and the Parcel
 * constructor must handle these fields in the same order after the superclass data. getImages can
 * reduce the images to the first one when a build rule asks for that.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.text.TextUtils;

import com.fentazo.auctions.util.DefaultBuildRules;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AuctionLotDetailEntry extends AuctionLotSummaryEntry {

  private boolean absentee_bid_lot;
  protected String printer, medium, signature, provenance, exhibited, literature, lot_location, tasting_notes, changelog;
  protected String nda;
  private String spincar_url;
  protected LotImageRecord[] images;
  /**
   * The JSON key 360_images starts with a digit, which no Java identifier can, so it is mapped to
   * images_360.
   */
  @SerializedName("360_images") protected Lot360ImagesRecord[] images_360;
  protected ArrayList<CategorySummaryEntry> categories;
  protected ArrayList<DocumentEntry> documents;

  public AuctionLotDetailEntry() {

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // writeTypedArray writes the length, or -1 for null, and then each element without its class
    // name. createTypedArray on the read side therefore needs the matching CREATOR and returns
    // null for -1.
    dest.writeTypedArray(images, flags);
    dest.writeTypedArray(images_360, flags);
    dest.writeString(printer);
    dest.writeString(medium);
    dest.writeString(signature);
    dest.writeString(provenance);
    dest.writeString(exhibited);
    dest.writeString(literature);
    dest.writeString(lot_location);
    dest.writeString(tasting_notes);
    dest.writeString(changelog);
    // Typed lists work like typed arrays. They pair with createTypedArrayList and the
    // CategorySummaryEntry, YoutubeVideoEntry and DocumentEntry CREATORs on the read side.
    dest.writeTypedList(categories);
    dest.writeString(nda);
    // youtube_videos is an inherited field and is written here as part of this class's section,
    // not by the superclass.
    dest.writeTypedList(youtube_videos);
    dest.writeString(spincar_url);
    dest.writeInt(absentee_bid_lot ? 1 : 0);
    dest.writeTypedList(documents);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public AuctionLotDetailEntry(Parcel in) {
    super(in);
    // The two image arrays come first, exactly as writeToParcel wrote them after the superclass
    // data.
    images = in.createTypedArray(LotImageRecord.CREATOR);
    images_360 = in.createTypedArray(Lot360ImagesRecord.CREATOR);

    printer = in.readString();
    medium = in.readString();
    signature = in.readString();
    provenance = in.readString();
    exhibited = in.readString();
    literature = in.readString();
    lot_location = in.readString();
    tasting_notes = in.readString();
    changelog = in.readString();

    // The categories must be read between changelog and nda, which is where writeToParcel puts
    // them.
    categories = in.createTypedArrayList(CategorySummaryEntry.CREATOR);

    nda = in.readString();

    youtube_videos = in.createTypedArrayList(YoutubeVideoEntry.CREATOR);

    spincar_url = in.readString();
    absentee_bid_lot = in.readByte() == 1;
    documents = in.createTypedArrayList(DocumentEntry.CREATOR);
  }

  public String getDetails() {
    // The result is the description when it has text, and "" when it is null or empty. It is never
    // null.
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(description)) {
      sb.append(description);
    }
    return sb.toString();
  }

  public Lot360ImagesRecord[] get360ImagesRecords() {
    // Returns null for both a missing array and an empty one, so callers only need to check for
    // null.
    if (images_360 == null || images_360.length == 0)
      return null;
    return images_360;
  }

  public boolean getAbsenteeBidLot() {
    return absentee_bid_lot;
  }

  public ArrayList<CategorySummaryEntry> getCategories() {
    return categories;
  }

  public ArrayList<DocumentEntry> getDocuments() {
    return documents;
  }

  public String getChangelog() {
    return changelog;
  }

  @Override
  public String getCondition() {
    return condition;
  }

  @Override
  public String getDesignation() {
    return designation;
  }

  public String getExhibited() {
    return exhibited;
  }

  public String getLiterature() {
    return literature;
  }

  public String getLotLocation() {
    return lot_location;
  }

  public String getMedium() {
    return medium;
  }

  public String getNda() {
    return nda;
  }

  public String getPrinter() {
    return printer;
  }

  public String getProvenance() {
    return provenance;
  }

  public String getSignature() {
    return signature;
  }

  public String getSpincarURL() {
    return spincar_url;
  }

  public String getTastingNotes() {
    return tasting_notes;
  }

  @Override
  public String getWatchUrl() {
    return watch_url;
  }

  public void setAbsenteeBidLot(boolean absentee_bid_lot) {
    this.absentee_bid_lot = absentee_bid_lot;
  }

  @Override
  public List<YoutubeVideoEntry> getYoutubeVideos() {
    return youtube_videos;
  }

  public static final Creator<AuctionLotDetailEntry> CREATOR = new Creator<AuctionLotDetailEntry>() {
    @Override
    public AuctionLotDetailEntry createFromParcel(Parcel in) {
      return new AuctionLotDetailEntry(in);
    }

    @Override
    public AuctionLotDetailEntry[] newArray(int size) {
      return new AuctionLotDetailEntry[size];
    }
  };

  /**
   * With the single-image build rule this returns just the first image; a null or empty images
   * array is returned as it is.
   */
  public LotImageRecord[] getImages() {
    // With the rule on and three images, the result is a new one-element array holding images[0],
    // and the stored array is not changed.
    return DefaultBuildRules.getInstance().isSingleImageInLotReview() && images != null && images.length > 0 ?
        new LotImageRecord[]{images[0]}
        : images;
  }
}
