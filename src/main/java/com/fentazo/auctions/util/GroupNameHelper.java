/*
 * Picks the next free group name from the existing GroupEntry names, building it by repeating one
 * letter across the name's length. getName sorts the entries with GroupEntry's comparator and asks
 * findHoleInEntryList for a gap between neighbours' last letters. If there is no gap, it
 * increments the last sorted name's letter, adding a letter after a wrap.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.GroupEntry;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GroupNameHelper {

    /**
     * Starts empty, so getName returns "A" until setGroupEntries supplies a list.
     */
    private List<GroupEntry> groupEntries = new LinkedList<>();

    /**
     * Compares only the last character of each name. When they differ by 2 to 24, returns one's
     * name length filled with a single letter; otherwise returns null. For "AA" and "DD", 65 and
     * 68 differ by 3, so 65 + 2 = 67 gives "CC".
     */
    private String checkHoleBetweenTwoGroupEntries(GroupEntry one, GroupEntry two) {
        char nameSymbolIndexOne = one.getName().charAt(one.getName().length() - 1);
        char nameSymbolIndexTwo = two.getName().charAt(two.getName().length() - 1);

        if (Math.abs(nameSymbolIndexTwo - nameSymbolIndexOne) > 1 &&
                Math.abs(nameSymbolIndexTwo - nameSymbolIndexOne) < 25) {

            nameSymbolIndexOne += Math.abs(nameSymbolIndexTwo - nameSymbolIndexOne) - 1;
            // Values at 90 or above drop by 26 to wrap back.
            if (nameSymbolIndexOne >= 90) {
                nameSymbolIndexOne -= 90;
                nameSymbolIndexOne += 64;
            }

            char[] newGroupName = one.getName().toCharArray();
            for (int i = 0; i < newGroupName.length; i++) {
                newGroupName[i] = nameSymbolIndexOne;
            }
            return new String(newGroupName);
        } else {
            return null;
        }
    }

    /**
     * Walks the sorted list in neighbouring pairs and returns the first gap found, or null when
     * every pair is adjacent or too far apart.
     */
    private String findHoleInEntryList() {
        Collections.sort(groupEntries, new GroupEntry.GroupEntryComparator());

        GroupEntry lastEntry = null;
        for (GroupEntry entry : groupEntries) {
            if (lastEntry == null) {
                lastEntry = entry;
            } else {
                String result = checkHoleBetweenTwoGroupEntries(lastEntry, entry);
                if (result != null) {
                    return result;
                } else {
                    lastEntry = entry;
                }
            }
        }
        return null;
    }

    public String getName() {
        if (groupEntries.size() == 0) {
            return "A";
        }
        Collections.sort(groupEntries, new GroupEntry.GroupEntryComparator());

        String hole = findHoleInEntryList();
        if (hole != null) {
            return hole;
        } else {
            char[] lastGroupEntryChars = groupEntries.get(groupEntries.size() - 1).getName().toCharArray();

            char lastSymbol = lastGroupEntryChars[lastGroupEntryChars.length - 1];
            lastSymbol++;

            // Past 90 the letter drops by 26 and the array grows by one, so "Z" (91 becomes 65)
            // gives "AA" and "ZZ" gives "AAA". Without a wrap, "C" gives "D".
            if (lastSymbol > 90) {
                lastSymbol -= 90;
                lastSymbol += 64;
                lastGroupEntryChars = new char[lastGroupEntryChars.length + 1];
            }

            for (int i = 0; i < lastGroupEntryChars.length; i++) {
                lastGroupEntryChars[i] = lastSymbol;
            }
            return new String(lastGroupEntryChars);
        }
    }

    /**
     * Keeps the caller's list itself, so the in-place sorts in getName reorder that list.
     */
    public void setGroupEntries(List<GroupEntry> groupEntries) {
        this.groupEntries = groupEntries;
    }
}
