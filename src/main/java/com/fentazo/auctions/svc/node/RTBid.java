/*
 * Holds one real-time bid: paddle, user, amount or percentage, type, an active flag, send and
 * receive timestamps, and an RTState.
 */
package com.fentazo.auctions.svc.node;

import java.math.BigDecimal;
import java.util.Date;

public class RTBid extends RTMessage {

    public String paddle;
    public String user_id;
    public BigDecimal bid;
    public BigDecimal bid_percentage;
    public String type;
    public boolean active;
    public Date txts;
    public Date rxts;
    public RTState state;

    public RTBid() {
        // Do nothing
    }

    public long getLatency() {
        // Milliseconds from txts to rxts: sent at 1000 and received at 1250 gives 250; -1 marks a
        // missing timestamp.
        if (rxts != null && txts != null) {
            return rxts.getTime() - txts.getTime();
        } else {
            return -1L;
        }
    }

    public boolean isFloorBid() {
        return "floor".equals(type);
    }

    public BigDecimal getAmount(boolean isPercentBid) {
        // Picks the percentage field for a percentage bid, else the plain amount; either field may
        // be null.
        return isPercentBid ? bid_percentage : bid;
    }

    public String getPaddleNumber() {
        return paddle;
    }

    public RTState getState() {
        return state;
    }

    public Date getTimestamp() {
        // Returns the receive time, rxts, not the send time.
        return rxts;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return user_id;
    }

    public boolean isActive() {
        return active;
    }
}
