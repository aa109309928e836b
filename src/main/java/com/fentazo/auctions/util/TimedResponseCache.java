/*
 * Keeps the latest real-time auction messages in one shared instance, with one list per message
 * type, and drops the oldest entry once a list holds 30. Every setter except setRTGroupLotEnd
 * first removes older entries with the same key and then appends, so the newest entry is always
 * last; the single-item getters read it from there. Ending a lot, or a group of lots, also purges
 * cached bids and outbids for those lots. Apart from getInstance, nothing here is synchronized, so
 * callers must not use the cache from several threads at once.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimedResponseCache {
    /**
     * Cap checked by every setter: when a list already holds exactly 30 entries, index 0 (the
     * oldest append) is removed before the new entry is added.
     */
    private static final int CACHE_SIZE = 30;
    private static TimedResponseCache instance;

    /**
     * A flag that callers set and read; nothing else in this class uses it.
     */
    private boolean isServiceStarted;
    private List<RTAuctionLotGroupExtendedEndTime> mRTAuctionLotGroupExtendedEndTimeList;
    private List<RTAuctionLotEnd> mRTAuctionLotEndList;
    private List<RTAuctionEnd> mRTAuctionEndList;
    private List<RTTimedBid> mRTTimedBidList;
    private List<RTOutbid> mRTOutbidList;
    /**
     * Only setRTGroupLotEnd appends to this list, and flush leaves it untouched, unlike the other
     * five lists.
     */
    private List<RTAuctionLotGroupEndMessage> rtAuctionLotGroupEndMessages;

    private TimedResponseCache() {
        mRTAuctionLotGroupExtendedEndTimeList = new ArrayList<>();
        mRTAuctionLotEndList = new ArrayList<>();
        mRTAuctionEndList = new ArrayList<>();
        mRTTimedBidList = new ArrayList<>();
        mRTOutbidList = new ArrayList<>();
        rtAuctionLotGroupEndMessages = new ArrayList<>();
    }


    /**
     * Creates the single instance on first use. The method is synchronized so that two threads
     * making the first call cannot each create an instance.
     */
    public static synchronized TimedResponseCache getInstance() {
        if (instance == null) {
            instance = new TimedResponseCache();
        }
        return instance;
    }

    /**
     * Empties five lists but not the group end messages. The constructor allocates every list and
     * never replaces it, so the null and empty checks only skip needless clear calls.
     */
    public void flush() {

        if (mRTAuctionEndList != null && !mRTAuctionEndList.isEmpty()) {
            mRTAuctionEndList.clear();
        }
        if (mRTAuctionLotEndList != null && !mRTAuctionLotEndList.isEmpty()) {
            mRTAuctionLotEndList.clear();
        }
        if (mRTAuctionLotGroupExtendedEndTimeList != null && !mRTAuctionLotGroupExtendedEndTimeList.isEmpty()) {
            mRTAuctionLotGroupExtendedEndTimeList.clear();
        }
        if (mRTOutbidList != null && !mRTOutbidList.isEmpty()) {
            mRTOutbidList.clear();
        }
        if (mRTTimedBidList != null && !mRTTimedBidList.isEmpty()) {
            mRTTimedBidList.clear();
        }
    }

    /**
     * Returns the most recently set entry, which is the last element because setters append;
     * returns null when the list is empty. The other single-item getters work the same way.
     */
    public RTAuctionEnd getRTAuctionEnd() {

        if (mRTAuctionEndList.size() == 0) {
            return null;
        } else {
            return mRTAuctionEndList.get(mRTAuctionEndList.size() - 1);
        }

    }

    public RTAuctionLotEnd getRTAuctionLotEnd() {
        if (mRTAuctionLotEndList.size() == 0) {
            return null;
        } else {
            return mRTAuctionLotEndList.get(mRTAuctionLotEndList.size() - 1);
        }
    }

    public RTAuctionLotGroupExtendedEndTime getRTAuctionLotGroupExtendedEndTime() {
        if (mRTAuctionLotGroupExtendedEndTimeList.size() == 0) {
            return null;
        } else {
            return mRTAuctionLotGroupExtendedEndTimeList.get(mRTAuctionLotGroupExtendedEndTimeList.size() - 1);
        }
    }

    public RTOutbid getRTOutbid() {
        if (mRTOutbidList.size() == 0) {
            return null;
        } else {
            return mRTOutbidList.get(mRTOutbidList.size() - 1);
        }
    }

    public RTTimedBid getRTTimedBid() {

        if (mRTTimedBidList.size() == 0)
            return null;
        else {
            return mRTTimedBidList.get(mRTTimedBidList.size() - 1);
        }
    }

    /**
     * Removes null entries and any entry whose non-null id equals the new entry's id; entries with
     * a null id stay. Removal happens before the size check, so replacing an entry in a full list
     * drops nothing else.
     */
    public void setRTAuctionEnd(RTAuctionEnd end) {
        Iterator<RTAuctionEnd> it = mRTAuctionEndList.iterator();
        while (it.hasNext()) {
            RTAuctionEnd item = it.next();
            if (item == null) {
                it.remove();
            } else if (item.getId() != null) {
                if (item.getId().equals(end.getId())) {
                    it.remove();
                }
            }

        }

        if (mRTAuctionEndList.size() == CACHE_SIZE) {
            mRTAuctionEndList.remove(0);
        }
        mRTAuctionEndList.add(end);
    }


    /**
     * Lot ends are keyed by row id, and the same row id is used to purge every cached timed bid
     * and outbid whose auction lot id matches it. Afterwards no bid or outbid for the ended lot
     * remains. Cached entries must have a non-null row id and auction lot, because these are
     * dereferenced without checks.
     */
    public void setRTAuctionLotEnd(RTAuctionLotEnd end) {
        Iterator<RTAuctionLotEnd> it = mRTAuctionLotEndList.iterator();
        while (it.hasNext()) {
            RTAuctionLotEnd item = it.next();
            if (item.getRowId().equals(end.getRowId())) {
                it.remove();
            }
        }
        Iterator<RTTimedBid> it2 = mRTTimedBidList.iterator();
        while (it2.hasNext()) {
            if (it2.next().getAuctionLot().getId().equals(end.getRowId())) {
                it2.remove();
            }
        }
        Iterator<RTOutbid> it3 = mRTOutbidList.iterator();
        while (it3.hasNext()) {
            if (it3.next().getAuctionLot().getId().equals(end.getRowId())) {
                it3.remove();
            }
        }
        if (mRTAuctionLotEndList.size() == CACHE_SIZE) {
            mRTAuctionLotEndList.remove(0);
        }
        mRTAuctionLotEndList.add(end);
    }

    /**
     * Replaces any entry with the same id. Unlike setRTAuctionEnd, cached entries are not
     * null-checked first.
     */
    public void setRTAuctionLotGroupExtendedEndTime(RTAuctionLotGroupExtendedEndTime time) {
        Iterator<RTAuctionLotGroupExtendedEndTime> it = mRTAuctionLotGroupExtendedEndTimeList.iterator();
        while (it.hasNext()) {
            RTAuctionLotGroupExtendedEndTime item = it.next();
            if (item.getId().equals(time.getId())) {
                it.remove();
            }
        }

        if (mRTAuctionLotGroupExtendedEndTimeList.size() == CACHE_SIZE) {
            mRTAuctionLotGroupExtendedEndTimeList.remove(0);
        }
        mRTAuctionLotGroupExtendedEndTimeList.add(time);
    }

    /**
     * Purges each timed bid and outbid whose lot id appears among the message's lots, then records
     * the message without removing earlier messages for the same group.
     */
    public void setRTGroupLotEnd(RTAuctionLotGroupEndMessage groupEndMessage) {
        Iterator<RTTimedBid> it2 = mRTTimedBidList.iterator();
        while (it2.hasNext()) {
            RTTimedBid rtTimedBid = it2.next();
            for (int i = 0; i < groupEndMessage.getAuctionLots().size(); i++) {
                if (rtTimedBid.getAuctionLot().getId().equals(groupEndMessage.getAuctionLots().get(i).getId())) {
                    // The break is needed: after a match the current element is already removed,
                    // and a second it2.remove() would throw IllegalStateException.
                    it2.remove();
                    break;
                }
            }
        }
        Iterator<RTOutbid> it3 = mRTOutbidList.iterator();
        while (it3.hasNext()) {
            RTOutbid rtTimedBid = it3.next();

            for (int i = 0; i < groupEndMessage.getAuctionLots().size(); i++) {
                if (rtTimedBid.getAuctionLot().getId().equals(groupEndMessage.getAuctionLots().get(i).getId())) {
                    it3.remove();
                    break;
                }
            }
        }

        if (rtAuctionLotGroupEndMessages.size() == CACHE_SIZE) {
            rtAuctionLotGroupEndMessages.remove(0);
        }
        rtAuctionLotGroupEndMessages.add(groupEndMessage);
    }

    /**
     * Outbids are keyed by their own id rather than their lot's id, so several outbids for one lot
     * can coexist as long as their ids differ. setRTTimedBid, by contrast, keeps one bid per lot.
     */
    public void setRTOutbid(RTOutbid outbid) {
        Iterator<RTOutbid> it = mRTOutbidList.iterator();
        while (it.hasNext()) {
            RTOutbid item = it.next();
            if (item != null) {
                if (item.getId() != null) {
                    if (item.getId().equals(outbid.getId())) {
                        it.remove();
                    }
                }
            }
        }

        if (mRTOutbidList.size() == CACHE_SIZE) {
            mRTOutbidList.remove(0);
        }
        mRTOutbidList.add(outbid);
    }

    /**
     * Sets the last bid
     */
    public final void setRTTimedBid(RTTimedBid timedBid) {
        // this will be the lot id that gets checked.
        final String lotId = timedBid.getAuctionLot().getId();
        // removes any earlier bid stored for this lot
        Iterator<RTTimedBid> iterator = this.mRTTimedBidList.iterator();
        while (iterator.hasNext()) {
            final RTTimedBid bid = iterator.next();
            if (Utils.equals(bid.getAuctionLot().getId(), lotId)) {
                iterator.remove();
            }
        }
        // Example: with 30 cached bids for other lots, nothing was removed above, so index 0 is
        // dropped before adding. If one of the 30 was for this lot, the list is now at 29 and
        // nothing else is dropped.
        if (this.mRTTimedBidList.size() == CACHE_SIZE) {
            this.mRTTimedBidList.remove(0);
        }
        this.mRTTimedBidList.add(timedBid);
    }


    /**
     * The list getters return the cache's own list objects, not copies, so any change made through
     * them alters what later getters and setters see.
     */
    public List<RTAuctionEnd> getRTAuctionEndList() {
        return mRTAuctionEndList;
    }

    public List<RTAuctionLotEnd> getRTAuctionLotEndList() {
        return mRTAuctionLotEndList;
    }

    public List<RTAuctionLotGroupExtendedEndTime> getRTAuctionLotGroupExtendedEndTimeList() {
        return mRTAuctionLotGroupExtendedEndTimeList;
    }

    public List<RTOutbid> getRTOutbidList() {
        return mRTOutbidList;
    }

    public List<RTTimedBid> getRTTimedBidList() {
        return mRTTimedBidList;
    }


    public List<RTAuctionLotGroupEndMessage> getRtAuctionLotGroupEndMessages() {
        return rtAuctionLotGroupEndMessages;
    }

    /**
     * Getter for the service started variable
     *
     * @return boolean value of whether the service was started.
     */
    public boolean isServiceStarted() {
        return this.isServiceStarted;
    }

    /**
     * sets the service started field
     */
    public void setServiceStarted(final boolean isServiceStarted) {
        this.isServiceStarted = isServiceStarted;
    }
}
