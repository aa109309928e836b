/*
 * Holds the state of a lot search screen: view mode, which lots to show, sort order, price and
 * vintage ranges, category list and a set of boolean lot filters. It travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order and with the same types. Both constructors start with
 * isIncludeMixedLots set to true, and hasDefaultValues and reset treat that as its resting value.
 */
package com.fentazo.auctions.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.svc.node.CategorySummaryEntry;

import java.util.ArrayList;

public class SearchFilterParameters implements Parcelable {

  // The view mode.
  public final static int VIEW_MODE_LIST = 0x00;
  /**
   * VIEW_MODE_LIST and VIEW_ALL_LOTS are 0, the int default, so a newly built object is in list
   * mode showing all lots.
   */
  public final static int VIEW_MODE_GRID = 0x01;

  // Filter lots type
  public final static int VIEW_ALL_LOTS = 0x00;
  public final static int VIEW_MY_BIDS = 0x01;
  public final static int VIEW_WATCHED_LOTS = 0x02;

  /**
   * The sort codes are not declared in numeric order; they run from 0 to 12. SORT_BY_LOT_NUM is 0,
   * so a new object sorts by lot number until sortBy is set.
   */
  public final static int SORT_BY_ARTIST = 0x01;
  public final static int SORT_BY_LOT_NUM = 0x00;
  public final static int SORT_BY_ESTIMATE_HIGH = 0x03;
  public final static int SORT_BY_ESTIMATE_LOW = 0x02;
  public final static int SORT_BY_TIME_LEFT = 0x04;
  public final static int SORT_BY_VINTAGE_ASC = 0x05;
  public final static int SORT_BY_VINTAGE_DESC = 0x06;
  public final static int SORT_BY_MOST_RECENTLY_LISTED = 0x07;
  public final static int SORT_BY_BIDS_LOW_TO_HIGH = 0x08;
  public final static int SORT_BY_BIDS_HIGH_TO_LOW = 0x09;
  public final static int SORT_BY_NUMISMATIC_ORDER_ASC = 0x0a;
  public final static int SORT_BY_CURRENT_PRICE_LOW_TO_HIGH = 11;
  public final static int SORT_BY_CURRENT_PRICE_HIGH_TO_LOW = 12;


  /**
   * Every flag starts false except isIncludeMixedLots, which both constructors set to true.
   */
  private boolean isCardboardOnlyLots;
  private boolean isIncludeMixedLots;
  private boolean isNewLotsOnly;
  private boolean isSingleBottleLots;
  private boolean isWinesWithNoVintage;
  private boolean isTimedAuction;
  private boolean isTimedInTTLAuction;
  private boolean isLotsWithNoCondition;
  private boolean isLotsWithZeroNonCancellableBidsOnly;

  /**
   * hasDefaultValues counts a null list and an empty list alike as no category filter.
   */
  private ArrayList<CategorySummaryEntry> categories;

  /**
   * Vintage years are kept as text and are not parsed here; null means the bound is unset.
   */
  private String bottleType;
  private String maxVintageYear;
  private String minVintageYear;
  private String auctionId;
  private String lotLocation;
  private String currentBids;

  /**
   * A price of 0 means the bound is unset, which is what hasDefaultValues and reset rely on.
   */
  private int maxPrice;
  private int minPrice;
  private int sortBy;
  private int viewType;
  private int viewMode;
  private String currency;

  public SearchFilterParameters() {
    isIncludeMixedLots = true;
  }

  /**
   * Only the user-facing filters are checked; viewMode, sortBy, auctionId, currency and both
   * timed-auction flags are ignored. For example an object sorted by time left in grid mode still
   * reports defaults.
   */
  public boolean hasDefaultValues() {
    return viewType == 0 &&
        (categories == null || categories.isEmpty()) &&
        bottleType == null &&
        maxVintageYear == null &&
        minVintageYear == null &&
        maxPrice == 0 &&
        minPrice == 0 &&
        !isCardboardOnlyLots &&
        isIncludeMixedLots &&
        !isNewLotsOnly &&
        !isSingleBottleLots &&
        !isWinesWithNoVintage &&
        lotLocation == null &&
        currentBids == null &&
        !isLotsWithNoCondition && !isLotsWithZeroNonCancellableBidsOnly;
  }

  /**
   * sortBy is reset to time left for timed auctions and to lot number otherwise. auctionId,
   * currency and the timed flags are left alone, so the object stays bound to its auction.
   */
  public void reset() {
    viewMode = VIEW_MODE_LIST;
    viewType = VIEW_ALL_LOTS;
    sortBy = isTimedAuction ? SORT_BY_TIME_LEFT : SORT_BY_LOT_NUM;
    categories = null;
    bottleType = null;
    maxVintageYear = null;
    minVintageYear = null;
    maxPrice = 0;
    minPrice = 0;
    isCardboardOnlyLots = false;
    isIncludeMixedLots = true;
    isNewLotsOnly = false;
    isSingleBottleLots = false;
    isWinesWithNoVintage = false;
    lotLocation = null;
    currentBids = null;
    isLotsWithNoCondition = false;
    isLotsWithZeroNonCancellableBidsOnly = false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(viewMode);
    dest.writeInt(viewType);
    dest.writeInt(sortBy);
    dest.writeString(auctionId);
    // Booleans go out as one byte each, 1 or 0, and are read back as "not zero".
    dest.writeByte((byte) (isTimedAuction ? 0x01 : 0x00));
    dest.writeByte((byte) (isTimedInTTLAuction ? 0x01 : 0x00));

    // Entries are copied into a new ArrayList that is then written; a null list is written as
    // null.
    if (categories != null) {
      ArrayList<CategorySummaryEntry> categoryList = new ArrayList<>();
      for (CategorySummaryEntry categoryEntry : categories) {
        categoryList.add(categoryEntry);
      }

      dest.writeList(categoryList);
    } else {
      dest.writeList(null);
    }

    dest.writeInt(minPrice);
    dest.writeInt(maxPrice);
    dest.writeString(minVintageYear);
    dest.writeString(maxVintageYear);
    dest.writeString(bottleType);
    dest.writeString(lotLocation);
    dest.writeString(currentBids);
    dest.writeByte((byte) (isCardboardOnlyLots ? 0x01 : 0x00));
    dest.writeByte((byte) (isNewLotsOnly ? 0x01 : 0x00));
    dest.writeByte((byte) (isIncludeMixedLots ? 0x01 : 0x00));
    dest.writeByte((byte) (isSingleBottleLots ? 0x01 : 0x00));
    dest.writeByte((byte) (isWinesWithNoVintage ? 0x01 : 0x00));
    dest.writeString(currency);
    dest.writeByte((byte) (isLotsWithNoCondition ? 0x01 : 0x00));
    dest.writeByte((byte) (isLotsWithZeroNonCancellableBidsOnly ? 0x01 : 0x00));
  }

  /**
   * Required by the Parcelable contract; the platform calls createFromParcel to rebuild the object
   * through the Parcel constructor.
   */
  public static final Creator<SearchFilterParameters> CREATOR
      = new Creator<SearchFilterParameters>() {
    @Override
    public SearchFilterParameters createFromParcel(Parcel in) {
      return new SearchFilterParameters(in);
    }

    @Override
    public SearchFilterParameters[] newArray(int size) {
      return new SearchFilterParameters[size];
    }
  };

  /**
   * Must read fields in exactly the order writeToParcel writes them.
   */
  public SearchFilterParameters(Parcel in) {
    // by default
    isIncludeMixedLots = true;

    viewMode = in.readInt();
    viewType = in.readInt();
    sortBy = in.readInt();
    auctionId = in.readString();
    isTimedAuction = in.readByte() != 0x00;
    isTimedInTTLAuction = in.readByte() != 0x00;

    // categories is never null after unparceling: a list written as null reads back as an empty
    // list, which hasDefaultValues treats the same as null.
    categories = new ArrayList<>();
    in.readList(categories, CategorySummaryEntry.class.getClassLoader());

    minPrice = in.readInt();
    maxPrice = in.readInt();
    minVintageYear = in.readString();
    maxVintageYear = in.readString();
    bottleType = in.readString();
    lotLocation = in.readString();
    currentBids = in.readString();
    isCardboardOnlyLots = in.readByte() != 0x00;
    isNewLotsOnly = in.readByte() != 0x00;
    // This read replaces the true set at the top of the constructor with the value that was
    // actually written.
    isIncludeMixedLots = in.readByte() != 0x00;
    isSingleBottleLots = in.readByte() != 0x00;
    isWinesWithNoVintage = in.readByte() != 0x00;
    currency = in.readString();
    isLotsWithNoCondition = in.readByte() != 0x00;
    isLotsWithZeroNonCancellableBidsOnly = in.readByte() != 0x00;
  }

  public int getViewMode() {
    return viewMode;
  }

  public void setViewMode(int viewMode) {
    this.viewMode = viewMode;
  }

  public int getViewType() {
    return viewType;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  public int getSortBy() {
    return sortBy;
  }

  public void setSortBy(int sortBy) {
    this.sortBy = sortBy;
  }

  public String getAuctionId() {
    return auctionId;
  }

  public void setAuctionID(String auctionId) {
    this.auctionId = auctionId;
  }

  public boolean isTimedAuction() {
    return isTimedAuction;
  }

  public void setIsTimedAuction(boolean isTimedAuction) {
    this.isTimedAuction = isTimedAuction;
  }

  public boolean isViewModeList() {
    return viewMode == VIEW_MODE_LIST;
  }

  public boolean isViewModeGrid() {
    return VIEW_MODE_GRID == viewMode;
  }

  public boolean isTimedInTTLAuction() {
    return isTimedInTTLAuction;
  }

  public void setIsTimedInTTLAuction(boolean isTimedInTTLAuction) {
    this.isTimedInTTLAuction = isTimedInTTLAuction;
  }

  public ArrayList<CategorySummaryEntry> getCategories() {
    return categories;
  }

  /**
   * The given list itself is stored, so later changes to it through the caller's reference show up
   * here.
   */
  public void setCategories(ArrayList<CategorySummaryEntry> categories) {
    this.categories = categories;
  }

  public int getMinPrice() {
    return minPrice;
  }

  public void setMinPrice(int min) {
    minPrice = min;
  }

  public int getMaxPrice() {
    return maxPrice;
  }

  public void setMaxPrice(int max) {
    maxPrice = max;
  }

  public String getMinVintageYear() {
    return minVintageYear;
  }

  public void setMinVintageYear(String min) {
    minVintageYear = min;
  }

  public String getMaxVintageYear() {
    return maxVintageYear;
  }

  public void setMaxVintageYear(String max) {
    maxVintageYear = max;
  }

  public String getBottleType() {
    return bottleType;
  }

  public void setBottleType(String bottleType) {
    this.bottleType = bottleType;
  }

  public String getLotLocation() {
    return lotLocation;
  }

  public void setLotLocation(String lotLocation) {
    this.lotLocation = lotLocation;
  }

  public String getCurrentBids() {
    return currentBids;
  }

  public void setCurrentBids(String currentBids) {
    this.currentBids = currentBids;
  }

  public boolean isCardboardOnlyLots() {
    return isCardboardOnlyLots;
  }

  public void setCardboardOnlyLots(boolean isCardboardLots) {
    isCardboardOnlyLots = isCardboardLots;
  }

  public boolean isIncludeMixedLots() {
    return isIncludeMixedLots;
  }

  public void setIncludeMixedLots(boolean includeMixedLots) {
    this.isIncludeMixedLots = includeMixedLots;
  }

  public boolean isNewLotsOnly() {
    return isNewLotsOnly;
  }

  public void setNewLotsOnly(boolean isNewLotsOnly) {
    this.isNewLotsOnly = isNewLotsOnly;
  }

  public boolean isSingleBottleLots() {
    return isSingleBottleLots;
  }

  public void setSingleBottleLots(boolean isSingleBottleLots) {
    this.isSingleBottleLots = isSingleBottleLots;
  }

  public boolean isWinesWithNoVintage() {
    return isWinesWithNoVintage;
  }

  public void setWinesWithNoVintage(boolean isWinesWithNoVintage) {
    this.isWinesWithNoVintage = isWinesWithNoVintage;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public boolean isLotsWithNoCondition() {
    return isLotsWithNoCondition;
  }

  public void setLotsWithNoCondition(boolean isLotsWithNoCondition) {
    this.isLotsWithNoCondition = isLotsWithNoCondition;
  }

  public boolean isLotsWithZeroNonCancellableBidsOnly() {
    return isLotsWithZeroNonCancellableBidsOnly;
  }

  public void setLotsWithZeroNonCancellableBidsOnly(boolean isLotsWithZeroNonCancellableBidsOnly) {
    this.isLotsWithZeroNonCancellableBidsOnly = isLotsWithZeroNonCancellableBidsOnly;
  }
}
