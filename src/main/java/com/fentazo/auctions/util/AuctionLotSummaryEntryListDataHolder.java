/*
 * Holds one process-wide list of lot summaries in an enum singleton. setData replaces the stored
 * reference and getData returns it directly; it is null until first set.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.List;

public enum AuctionLotSummaryEntryListDataHolder
{
    INSTANCE;

    private List<AuctionLotSummaryEntry> mAuctionLotSummaryEntryList;

    public static List<AuctionLotSummaryEntry> getData()
    {
        return INSTANCE.mAuctionLotSummaryEntryList;
    }

    public static void setData(final List<AuctionLotSummaryEntry> list)
    {
        INSTANCE.mAuctionLotSummaryEntryList = list;
    }
}
