/*
 * Opens the device calendar's event editor filled in with a title, description and start and end
 * times, and shows a toast instead when no app handles the intent.
 */
package com.fentazo.auctions.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class CalendarUtils {

  public final static String TAG = CalendarUtils.class.getSimpleName();

  public static void launchCalendarEvent(final Context context, final Date date, long duration, String title, String description) {
    final long begin = date.getTime();
    // A non-positive duration is replaced by the configured default, given in hours and converted
    // to milliseconds, e.g. 2 becomes 7,200,000.
    if(duration <= 0) {
      duration = 1000 * 60 * 60 * DefaultBuildRules.getInstance().getEventDefaultDuration();
    }
    final long end = duration + begin;

    final Intent intent = new Intent(Intent.ACTION_EDIT);
    intent.setType("vnd.android.cursor.item/event");
    intent.putExtra("title", title);
    intent.putExtra("beginTime", begin);
    intent.putExtra("endTime", end);
    intent.putExtra("allDay", false);
    intent.putExtra("description", description);

    // Without a calendar app, startActivity throws ActivityNotFoundException, which is caught here
    // so the caller does not crash.
    try {
      context.startActivity(intent);
    }
    catch (ActivityNotFoundException e) {
      Log.e(TAG, "Failed to find Calendar app:" + e);
      Toast.makeText(context, "Oops, sorry, we're unable to launch the Calendar app...", Toast.LENGTH_SHORT).show();
    }
  }

}
