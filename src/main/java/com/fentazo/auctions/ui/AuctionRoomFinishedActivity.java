/*
 * Shows the finished-auction screen by adding one fragment to R.id.fragment. The fragment is
 * chosen by a state string passed in the launching Intent under userStateKey: "g" selects
 * AuctionRoomFragmentG and "h" selects AuctionRoomFragmentH. The same string becomes the
 * fragment's tag.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.AuctionRoomFragmentG;
import com.fentazo.auctions.AuctionRoomFragmentH;
import com.fentazo.auctions.n5rjbullionllc.R;

import app.velocity.StringUtils;

public class AuctionRoomFinishedActivity extends ToolbarActivity {
    public static final String userStateKey = StringUtils.concat("AuctionRoomFinishedActivity", ".userState");

    static {
        // Reading these fields initializes both fragment classes
        int stateCodeG = AuctionRoomFragmentG.stateCode;
        int stateCodeH = AuctionRoomFragmentH.stateCode;
    }

    @Override
    public final int getContentView() {
        return R.layout.activity_auction_finished;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Auction Room");

        // Without extras, the screen keeps its title but gets no fragment.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }

        String userState = args.getString(userStateKey);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the tagged fragment. This
        // lookup then finds it, so no second copy is added.
        Fragment fragment = fragmentManager.findFragmentByTag(userState);

        if (fragment == null) {
            int stateCodeG = AuctionRoomFragmentG.stateCode;
            if ("g".equals(userState)) {
                fragment = new AuctionRoomFragmentG();
            } else {
                int stateCodeH = AuctionRoomFragmentH.stateCode;
                if ("h".equals(userState)) {
                    fragment = new AuctionRoomFragmentH();
                }
            }

            // Any other state value, null included, leaves fragment null, so nothing is committed.
            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.fragment, fragment, userState);
                ft.commit();
            }
        }

    }
}
