/*
 * Represents a category with a name, creation and update times, an active flag and a checked flag,
 * and passes it through a Parcel after the ItemEntry part. equals and hashCode use name, created,
 * last_updated and active but not isChecked. So two entries that differ only in checked state are
 * equal and hash alike. The Parcel constructor reads fields in writeToParcel's order, which
 * differs from the order the fields are declared.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class CategorySummaryEntry extends ItemEntry {
    private String name;
    private String created;
    private String last_updated;
    private boolean active;
    /**
     * Carried through the Parcel but left out of equals and hashCode.
     */
    private boolean isChecked;

    /**
     * Sets only the name; the other strings stay null and both flags stay false.
     */
    public CategorySummaryEntry(String categoryName) {
        this.name = categoryName;
    }

    /**
     * The runtime classes must match exactly, so a subclass instance is never equal to a plain
     * CategorySummaryEntry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CategorySummaryEntry that = (CategorySummaryEntry) o;

        if (active != that.active) {
            return false;
        }
        if (created != null ? !created.equals(that.created) : that.created != null) {
            return false;
        }
        if (last_updated != null ? !last_updated.equals(that.last_updated) : that.last_updated != null) {
            return false;
        }
        return name.equals(that.name);

    }

    /**
     * Uses the same fields equals compares. Each step multiplies by 31 and adds the next part,
     * where a null string counts as 0 and active counts as 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = created != null ? created.hashCode() : 0;
        result *= 31;
        result += (last_updated != null ? last_updated.hashCode() : 0);
        result *= 31;
        result += (active ? 1 : 0);
        result *= 31;
        result += name.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(created);
        dest.writeString(last_updated);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeString(name);
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<CategorySummaryEntry> CREATOR = new Parcelable.Creator<CategorySummaryEntry>() {
        @Override
        public CategorySummaryEntry createFromParcel(Parcel in) {
            return new CategorySummaryEntry(in);
        }

        @Override
        public CategorySummaryEntry[] newArray(int size) {
            return new CategorySummaryEntry[size];
        }
    };

    /**
     * Must mirror writeToParcel: created, last_updated, active, name, then isChecked.
     */
    public CategorySummaryEntry(Parcel parcel) {
        super(parcel);
        created = parcel.readString();
        last_updated = parcel.readString();
        active = parcel.readByte() != 0;
        name = parcel.readString();
        isChecked = parcel.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
