/*
 * Holds preference key names and gives access to the app's single private preferences file.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    public static final String PREF_OVERLAY_HAS_SHOWN_LOTS_JUMP_TO_LOT = "pref_overlay_has_shown_auction_lots_jump_to_lot";
    public static final String PREF_NOTIFICATION = "pref_notification";

    /**
     * Removes the values that belong to the signed-in user; app-wide values stay.
     */
    public static void clearUserSpecificPrefs(Context context) {
        get(context).edit().remove(PREF_OVERLAY_HAS_SHOWN_LOTS_JUMP_TO_LOT).remove(PREF_NOTIFICATION).commit();
    }

    /**
     * Every caller gets the same "PREFS" file in private mode, so all the keys above share one
     * store. clearUserSpecificPrefs writes its removals synchronously through commit.
     */
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }
}
