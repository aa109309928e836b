/*
 * Parcelable holding a spend limit and a quantity limit as strings, plus a list of GroupEntry
 * items. The Parcel constructor reads the two strings and then the list, in the order
 * writeToParcel writes them. getGroups sorts the stored list in place with
 * GroupEntry.GroupEntryComparator before returning it. So the order that getGroupWithId, toString
 * and writeToParcel see depends on whether getGroups ran first.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EitherOr implements Parcelable {

    // Embedded Class for Parcelables
    public static final Creator<EitherOr> CREATOR = new Creator<EitherOr>() {

        public EitherOr createFromParcel(Parcel in) {

            return new EitherOr(in);

        }

        public EitherOr[] newArray(int size) {

            return new EitherOr[size];

        }

    };

    // Required object constructor
    public EitherOr() {

        super();

    }

    private String max_spendable;

    private String max_quantity;

    /**
     * Starts as an empty list so the Parcel constructor has a list for readList to append into.
     */
    private List<GroupEntry> groups = new ArrayList<GroupEntry>();

    /**
     * @param name The group name to filter on.
     * @return The group entry or null
     */
    public GroupEntry getGroupWithId(String name) {

        GroupEntry desc = null;

        for (GroupEntry entry : groups) {

            // The first match wins; later groups with the same name are never returned.
            if (entry.getName().equals(name)) {

                desc = entry;
                break;

            }

        }

        return desc;

    }

    public EitherOr(Parcel in) {

        max_spendable = in.readString();
        max_quantity = in.readString();
        in.readList(groups, GroupEntry.class.getClassLoader());

    }

    @Override
    public int describeContents() {

        return 0;

    }

    public List<GroupEntry> getGroups() {

        // Sorts the live list and returns that same list, not a copy, so callers can change it.
        Collections.sort(groups, new GroupEntry.GroupEntryComparator());

        return groups;

    }

    public void setGroups(List<GroupEntry> groups) {

        this.groups = groups;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(max_spendable);
        dest.writeString(max_quantity);
        dest.writeList(groups);

    }

    @Override
    public String toString() {
        return "EitherOr{" +
                "max_spendable='" + max_spendable + '\'' +
                ", max_quantity='" + max_quantity + '\'' +
                ", groups=" + groups +
                '}';
    }
}
