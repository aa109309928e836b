/*
 * Shows the closing screen of a finished auction room to a bidder who won lots, with the shared
 * title and the won message. It shares its layout and analytics name with AuctionRoomFragmentG and
 * differs from it only in the message string and the stateCode value.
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
 * The auction room has closed for a bidder who won lots in it (AuctionRoomFinishedActivity state
 * "h").
 */
public class AuctionRoomFragmentH extends BaseFragment {

    /** Tells the finished room's states apart: 1 for this one, 0 for AuctionRoomFragmentG. */
    public static int stateCode = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.fragment_auction_room_finished, container, false);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(R.string.auction_room_finished_title);
        ((TextView) view.findViewById(R.id.lblMessage)).setText(R.string.auction_room_finished_won);
        return view;
    }

    @Override
    public String getAnalyticsScreenName() {
        // Matches AuctionRoomFragmentG's name, so both closing states are reported as one screen.
        return "AuctionRoomFinished";
    }
}
