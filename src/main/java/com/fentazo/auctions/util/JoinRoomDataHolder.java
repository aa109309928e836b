/*
 * Keeps one JoinRoomResponse for the whole process in an enum singleton, so the static getter and
 * setter share it; hasData reports whether one is set.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.JoinRoomResponse;

public enum JoinRoomDataHolder {

    INSTANCE;

    private JoinRoomResponse joinRoomResponse;

    public static JoinRoomResponse getData() {
        return INSTANCE.joinRoomResponse;
    }

    public static boolean hasData() {
        return INSTANCE.joinRoomResponse != null;
    }

    public static void setData(JoinRoomResponse joinRoomResponse) {
        INSTANCE.joinRoomResponse = joinRoomResponse;
    }
}
