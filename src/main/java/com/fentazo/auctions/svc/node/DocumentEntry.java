package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcel layout is the ItemEntry fields, then auction_lot_id, description, url, s3_url and name;
 * created and last_updated are not in it.
 */
public class DocumentEntry extends ItemEntry {

	// Embedded Class for Parcelables
	public static final Creator<DocumentEntry> CREATOR = new Creator<DocumentEntry>() {

		public DocumentEntry createFromParcel(Parcel in) {
			return new DocumentEntry(in);
		}

		public DocumentEntry[] newArray(int size) {
			return new DocumentEntry[size];
		}
		
	};
	private String auction_lot_id;
	private Date created;
	private String description;
	private Date last_updated;
	private String url;
	private String s3_url;
	private String name;

	/**
	 * Superclass fields are read first, then the five strings in writeToParcel order.
	 */
	public DocumentEntry(Parcel in) {
		
		super(in);
		
		auction_lot_id = in.readString();
		description = in.readString();
		url = in.readString();
		s3_url = in.readString();
		name = in.readString();
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Superclass state is written before this class's strings so the reader can consume it
		// first.
		super.writeToParcel(dest, flags);
		
		dest.writeString(auction_lot_id);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeString(s3_url);
		dest.writeString(name);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	
	
	/**
	 * @return the auction_lot_id
	 */
	public String getAuction_lot_id() {
		return auction_lot_id;
	}

	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the last_updated
	 */
	public Date getLast_updated() {
		return last_updated;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param auction_lot_id the auction_lot_id to set
	 */
	public void setAuction_lot_id(String auction_lot_id) {
		this.auction_lot_id = auction_lot_id;
	}

	/**
	 * @param created the created to set
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param last_updated the last_updated to set
	 */
	public void setLast_updated(Date last_updated) {
		this.last_updated = last_updated;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the s3_url
	 */
	public String getS3Url() {
		return s3_url;
	}

	/**
	 * @param s3_url the s3_url to set
	 */
	public void setS3Url(String s3_url) {
		this.s3_url = s3_url;
	}
	
}
