/*
 * Keeps a consignment record together with its local images so both can be passed through a Parcel
 * and edited as one object. Record fields are read and written straight through to the record.
 * Image IDs reach the record only when getConsignmentRecord copies them from the images delegate.
 */
package com.fentazo.auctions.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate.LocalConsignmentImageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsignmentRecordWrapper implements Parcelable {

  /**
   * Replaced as a whole by syncConsignmentRecord, while the images stay with the wrapper.
   */
  private ConsignmentRecord mRecord;
  /**
   * Holds each image's local file and, once known, its imageID.
   */
  private LocalConsignmentImagesDelegate mImages;

  public ConsignmentRecordWrapper() {
      mRecord = ConsignmentRecord.create();
      mImages = new LocalConsignmentImagesDelegate();
  }

  /**
   * Reads the record and then the images, the same order in which writeToParcel writes them;
   * changing one order without the other breaks restoring.
   */
  public ConsignmentRecordWrapper(Parcel in) {
      mRecord = in.readParcelable(getClass().getClassLoader());
      mImages = in.readParcelable(getClass().getClassLoader());
  }

  // Wrapper methods from ConsignmentRecord
  public String getDescription() {
      return mRecord.getDescription();
  }

  public void setDescription(String description) {
      mRecord.setDescription(description);
  }

  public String getPhoneNumber() {
      return mRecord.getPhoneNumber();
  }

  public void setPhoneNumber(String phoneNumber) {
      mRecord.setPhoneNumber(phoneNumber);
  }

  public String getDimensionWidth() {
      return mRecord.getDimensionWidth();
  }

  public String getDimensionHeight() {
      return mRecord.getDimensionHeight();
  }

  public String getDimensionDepth() {
      return mRecord.getDimensionDepth();
  }

  public boolean isUsingInches() {
      return mRecord.isUsingInches();
  }

  public void setUsingInches(boolean isUsingInches) {
      mRecord.setUsingInches(isUsingInches);
  }

  /**
   * The record stores the three sizes in separate fields, so each is set on its own.
   */
  public void setDimensions(Float width, Float height, Float depth) {
      mRecord.setDimensionWidth(width);
      mRecord.setDimensionHeight(height);
      mRecord.setDimensionDepth(depth);
  }

  public void setDimensions(String dimensions) {
      mRecord.setDimensions(dimensions);
  }

  public String getDimensions() {
      return mRecord.getDimensions();
  }

  // Wrapper methods from LocalConsignmentImagesDelegate
  public LocalConsignmentImagesDelegate getImages() {
    return mImages;
  }

  public LocalConsignmentImagesDelegate.LocalConsignmentImageRecord getImage(int imageId) {
      return mImages.get(imageId);
  }

  public LocalConsignmentImagesDelegate.LocalConsignmentImageRecord getImage(File file) {
      return mImages.get(file);
  }

  public Collection<LocalConsignmentImagesDelegate.LocalConsignmentImageRecord> images() {
      return mImages.values();
  }

  /**
   * True when no non-null image lacks an imageID; an empty image set also yields true.
   */
  public boolean areImagesUploaded() {
      boolean imagesUploaded = true;
      for (LocalConsignmentImageRecord image : mImages.values()) {
          if (image != null) {
              final boolean thisImageIsUploaded = image.imageID != null;
              imagesUploaded = imagesUploaded && thisImageIsUploaded;
          }
      }
      return imagesUploaded;
  }

  /**
   * Collects the files of images that have no imageID yet, skipping null entries.
   */
  public List<File> getLocalImagesWithoutImageIds() {
      final ArrayList<File> localImages = new ArrayList<>();
      for (LocalConsignmentImageRecord image : mImages.values()) {
          if (image != null) {
              if (image.imageID == null) {
                  localImages.add(image.file);
              }
          }
      }
      return localImages;
  }

  public void putImage(int imageId, File file) {
      mImages.put(imageId, file);
  }

  public void putImage(LocalConsignmentImageRecord image) {
      mImages.put(image);
  }

  public int numOfImages() {
      return mImages.size();
  }

  public boolean containsImage(LocalConsignmentImageRecord value) {
      return mImages.containsImage(value);
  }

  public LocalConsignmentImageRecord removeImage(LocalConsignmentImageRecord value) {
      return mImages.remove(value);
  }

  /**
   * Overwrites the record's images with the delegate's current IDs on each call, so the returned
   * record reflects images added or removed since.
   */
  public ConsignmentRecord getConsignmentRecord() {
      mRecord.setImages(mImages.toImageIDArray());
      return mRecord;
  }

  /**
   * Only the record is swapped; the next getConsignmentRecord call replaces its images with this
   * wrapper's IDs.
   */
  public void syncConsignmentRecord(ConsignmentRecord record) {
      mRecord = record;
  }

  /**
   * Parcelable requires this static CREATOR to rebuild wrappers from a Parcel.
   */
  public static final Parcelable.Creator<ConsignmentRecordWrapper> CREATOR =
          new Parcelable.Creator<ConsignmentRecordWrapper>() {
              public ConsignmentRecordWrapper createFromParcel(Parcel in) {
                  return new ConsignmentRecordWrapper(in);
              }

              public ConsignmentRecordWrapper[] newArray(int size) {
                  return new ConsignmentRecordWrapper[size];
              }
          };

  @Override
  public int describeContents() {
      // Zero means no file descriptors are written into the Parcel.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(mRecord, flags);
      dest.writeParcelable(mImages, flags);
  }
}
