/*
 * Counting begins only once start() is called; each tick writes the remaining time, formatted by
 * DateUtils with the auction's ongoing flag, into the view through the item_review_time_left
 * string.
 */
package com.fentazo.auctions.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.DateUtils;

/**
 * Counts down a lot's time left in its row or on its page, every intervalSeconds seconds.
 */
public final class LotCountdownTimer extends CountDownTimer {
    private final android.content.Context context;
    private final AuctionLotSummaryEntry entry;
    private final TextView view;

    public LotCountdownTimer(android.content.Context context, long millisInFuture, AuctionLotSummaryEntry entry, TextView view, int intervalSeconds) {
        // Multiplying by 1000L keeps the interval in long arithmetic; 5 seconds gives a 5000 ms
        // tick.
        super(millisInFuture, intervalSeconds * 1000L);
        this.context = context;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeLeft = DateUtils.convertDateToTimeLeftString(millisUntilFinished, entry.getAuction().isOngoing());
        view.setText(context.getString(R.string.item_review_time_left, timeLeft));
    }

    @Override
    public void onFinish() {
        // A tick need not land on zero, so onFinish writes the zero time-left text explicitly.
        view.setText(context.getString(R.string.item_review_time_left, DateUtils.convertDateToTimeLeftString(0L, entry.getAuction().isOngoing())));
    }
}
