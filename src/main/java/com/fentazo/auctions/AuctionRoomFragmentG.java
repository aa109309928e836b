/*
 * Shows the closing screen of a finished auction room to a bidder who won nothing, with the shared
 * title and a thank-you message. Apart from that message string and its stateCode value, it is the
 * same as AuctionRoomFragmentH: same layout, same title and same analytics name.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseFragment;

/**
 * The auction room has closed for a bidder who won nothing in it (AuctionRoomFinishedActivity
 * state "g").
 */
public class AuctionRoomFragmentG extends BaseFragment {

    /** Tells the finished room's states apart: 0 for this one, 1 for AuctionRoomFragmentH. */
    public static int stateCode = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_auction_room_finished, container, false);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(R.string.auction_room_finished_title);
        ((TextView) view.findViewById(R.id.lblMessage)).setText(R.string.auction_room_finished_thanks);
        return view;
    }

    @Override
    public String getAnalyticsScreenName() {
        // AuctionRoomFragmentH reports the same name, so analytics counts both closing states as
        // one screen.
        return "AuctionRoomFinished";
    }
}
