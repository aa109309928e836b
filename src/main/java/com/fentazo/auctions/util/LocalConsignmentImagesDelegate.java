/*
 * Keeps locally chosen consignment images, each a record of file, display position and optional
 * server image ID, stored in a map keyed by file that can be written to and read from a Parcel.
 * Positions are kept unique: put drops any record already at the new record's position, and remove
 * closes the gap by moving every later record down one. highestPosition, get(int) and
 * toImageIDArray scan the map by position, so callers can walk images in position order even
 * though the map itself is unordered.
 */
package com.fentazo.auctions.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LocalConsignmentImagesDelegate implements Parcelable
{
    /**
     * Keyed by the record's file, so a file holds at most one record, and put keeps at most one
     * record per position.
     */
    private Map<File, LocalConsignmentImageRecord> mMap;

    public LocalConsignmentImagesDelegate()
    {
        mMap = new HashMap<>();
    }

    /**
     * True only when a record for the same file is stored at the same position; a stored file at a
     * different position gives false.
     */
    public boolean containsImage(LocalConsignmentImageRecord comparisonRecord)
    {
        if (mMap.containsKey(comparisonRecord.file))
        {
            LocalConsignmentImageRecord existingImage = mMap.get(comparisonRecord.file);
            return existingImage.file.equals(comparisonRecord.file) &&
                    existingImage.position == comparisonRecord.position;
        }

        return false;
    }

    public LocalConsignmentImageRecord get(File key)
    {
        return mMap.get(key);
    }

    public Set<File> keySet()
    {
        return mMap.keySet();
    }

    public int highestPosition()
    {
        // Starts at -1 so an empty map reports -1, which makes the position loops in remove and
        // toImageIDArray run zero times.
        int highestPositionFound = -1;
        for (File imageKey : mMap.keySet())
        {
            highestPositionFound = Math.max(highestPositionFound, mMap.get(imageKey).position);
        }
        return highestPositionFound;
    }

    public LocalConsignmentImagesDelegate(Parcel in)
    {
        // Reads back the map that writeToParcel wrote with writeMap.
        mMap = in.readHashMap(LocalConsignmentImagesDelegate.class.getClassLoader());
    }

    public int size()
    {
        return mMap.size();
    }

    public void put(LocalConsignmentImageRecord updatedRecord)
    {
        int index = updatedRecord.position;

        // Any record already at the same position is removed first, so two files never share a
        // position. Example: with a.jpg at 0, put(0, b.jpg) leaves only b.jpg at 0; putting a.jpg
        // again at 3 then adds it under its file key at 3.
        Iterator<Map.Entry<File, LocalConsignmentImageRecord>> iterator = mMap.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry<File, LocalConsignmentImageRecord> entry = iterator.next();
            if(index == entry.getValue().position)
            {
                iterator.remove();
            }
        }

        mMap.put(updatedRecord.file, updatedRecord);
    }

    public void put(int index, File value)
    {
        LocalConsignmentImageRecord updatedRecord = new LocalConsignmentImageRecord();
        updatedRecord.position = index;
        updatedRecord.file = value;
        put(updatedRecord);
    }

    public Collection<LocalConsignmentImageRecord> values()
    {
        return mMap.values();
    }

    /**
     * Linear scan over all records; returns null for a gap or an unused position.
     */
    public LocalConsignmentImageRecord get(int index)
    {
        for (File imageKey : mMap.keySet())
        {
            LocalConsignmentImageRecord record = mMap.get(imageKey);
            if (record.position == index)
            {
                return record;
            }
        }
        return null;
    }

    public LocalConsignmentImageRecord remove(LocalConsignmentImageRecord recordToDelete)
    {
        int deletedPosition = recordToDelete.position;
        // Removed by file key; returns null when that file was not stored.
        LocalConsignmentImageRecord returnRecord = mMap.remove(recordToDelete.file);

        int highestPosition = highestPosition();
        // Moves every later record down one so positions stay contiguous. Example: positions 0, 1,
        // 2 with 1 removed leave the old 2 at 1.
        for(int index = deletedPosition + 1; index <= highestPosition; index++)
        {
            LocalConsignmentImageRecord updateRecord = get(index);

            if (updateRecord != null)
                updateRecord.position--;
        }

        return returnRecord;
    }

    public String[] toImageIDArray()
    {
        // Sized to every record; the copy at the end leaves out records without an imageID.
        String[] returnArray = new String[size()];
        int index = 0;
        // In position order.
        for(int position = 0; position <= highestPosition(); position++)
        {
            LocalConsignmentImageRecord item = get(position);
            // Positions with no record are skipped too.
            String nextImageID = item != null ? item.imageID : null;
            if(nextImageID != null)
            {
                returnArray[index++] = nextImageID;
            }
        }
        return java.util.Arrays.copyOf(returnArray, index);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeMap(mMap);
    }

    /**
     * Lists each stored file with its position and imageID, in the map's iteration order rather
     * than by position.
     */
    @Override
    public String toString()
    {
        StringBuilder returnString = new StringBuilder("LocalConsignmentImagesDelegate{");
        returnString.append("mMap=[\n");

        for (File nextFileKey : keySet())
        {
            returnString.append("\t{file=");
            returnString.append(nextFileKey);
            returnString.append(",");
            returnString.append("position=");

            LocalConsignmentImageRecord nextRecord = get(nextFileKey);
            returnString.append(nextRecord.position);
            returnString.append(",");

            returnString.append("imageID=");
            returnString.append(nextRecord.imageID);
            returnString.append(",},\n");
        }

        returnString.append("]}");
        return returnString.toString();
    }

    public static final Creator<LocalConsignmentImagesDelegate> CREATOR = new Creator<LocalConsignmentImagesDelegate>()
    {
        @Override
        public LocalConsignmentImagesDelegate createFromParcel(Parcel in)
        {
            return new LocalConsignmentImagesDelegate(in);
        }

        @Override
        public LocalConsignmentImagesDelegate[] newArray(int size)
        {
            return new LocalConsignmentImagesDelegate[size];
        }
    };

    /**
     * The no-argument constructor sets position to -1, below every index the delegate scans from
     * 0.
     */
    public static class LocalConsignmentImageRecord implements Parcelable
    {
        public int position;
        public File file;
        public String imageID;

        public LocalConsignmentImageRecord()
        {
            position = -1;
        }

        public LocalConsignmentImageRecord(LocalConsignmentImageRecord copy)
        {
            position = copy.position;
            file = copy.file;
            imageID = copy.imageID;
        }

        /**
         * Reads fields in the order writeToParcel writes them: position, path, imageID; a null
         * path leaves file null.
         */
        public LocalConsignmentImageRecord(Parcel in)
        {
            position = in.readInt();
            String filePath = in.readString();
            if (filePath != null)
            {
                file = new File(filePath);
            }
            imageID = in.readString();
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(position);
            if (file != null)
            {
                dest.writeString(file.getAbsolutePath());
            } else
            {
                dest.writeString(null);
            }
            dest.writeString(imageID);
        }

        public final static Creator<LocalConsignmentImageRecord> CREATOR = new Creator<LocalConsignmentImageRecord>()
        {
            @Override
            public LocalConsignmentImageRecord createFromParcel(Parcel in)
            {
                return new LocalConsignmentImageRecord(in);
            }

            @Override
            public LocalConsignmentImageRecord[] newArray(int size)
            {
                return new LocalConsignmentImageRecord[size];
            }
        };

        /**
         * Two records are equal only when position, file and imageID all match, with two null
         * imageIDs counting as a match; hashCode combines the same three fields.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            LocalConsignmentImageRecord that = (LocalConsignmentImageRecord) o;

            if (position != that.position)
            {
                return false;
            }
            if (!file.equals(that.file))
            {
                return false;
            }
            return imageID != null ? imageID.equals(that.imageID) : that.imageID == null;
        }

        @Override
        public int hashCode()
        {
            int result = position;
            result = 31 * result + file.hashCode();
            result = 31 * result + (imageID != null ? imageID.hashCode() : 0);
            return result;
        }
    }

}
