/*
 * Parcelable ItemEntry with a spend limit and a quantity limit as strings and an array of
 * GroupEntry. Its parcel form holds self_url, then the two strings, then the groups, and the
 * Parcel constructor reads them back in that order. getGroup looks a group up by name in that
 * array.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class EitherOrEntry extends ItemEntry {

    // Embedded Class for Parcelables
    public static final Creator<EitherOrEntry> CREATOR = new Creator<EitherOrEntry>() {

        public EitherOrEntry createFromParcel(Parcel in) {

            return new EitherOrEntry(in);

        }

        public EitherOrEntry[] newArray(int size) {

            return new EitherOrEntry[size];

        }

    };
    private String max_spendable;
    private String max_quantity;
    private GroupEntry[] groups;

    /**
     * Sets only groups; both limits stay null until their setters run.
     */
    public EitherOrEntry(GroupEntry[] groups) {

        this.groups = groups;

    }

    public EitherOrEntry(Parcel in) {

        // Unlike CurrencyEntry this does not call super(in); self_url is the only base field kept
        // in the parcel.
        self_url = in.readString();
        max_spendable = in.readString();
        max_quantity = in.readString();
        // createTypedArray yields null when a null array was written, a case getGroup allows for.
        groups = in.createTypedArray(GroupEntry.CREATOR);

    }

    @Override
    public int describeContents() {

        return 0;

    }

    public void setGroups(GroupEntry[] groups) {

        this.groups = groups;

    }

    public GroupEntry[] getGroups() {

        return groups;

    }

    public void setMaxQuantity(String max_quantity) {

        this.max_quantity = max_quantity;

    }

    public String getMaxQuantity() {

        return max_quantity;

    }

    public void setMaxSpendable(String max_spendable) {

        this.max_spendable = max_spendable;

    }

    public String getMaxSpendable() {

        return max_spendable;

    }

    public GroupEntry getGroup(String name) {

        if (groups == null) {

            return null;

        }

        // Stays null unless a group's getName equals name; the first match ends the loop.
        GroupEntry desc = null;

        for (GroupEntry entry : groups) {

            if (entry.getName().equals(name)) {

                desc = entry;
                break;

            }

        }

        return desc;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(self_url);
        dest.writeString(max_spendable);
        dest.writeString(max_quantity);
        dest.writeTypedArray(groups, flags);

    }

}
