/*
 * Parses server timestamps by trying three ISO-style patterns in turn and returning the first that
 * succeeds, or null if none does. The three formatters share one time zone, set through
 * setTimeZone, and that zone also applies to formatWithMilliseconds.
 */
package com.fentazo.auctions.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ServerDateFormat {

  public static final String TAG = "ServerDateFormat";

  private static final boolean DEBUG = false;

  private SimpleDateFormat mDateFormatType1;
  private SimpleDateFormat mDateFormatType2;
  private SimpleDateFormat mDateFormatType3;

  public ServerDateFormat() {
    // Type1 takes seconds followed by a literal Z, Type2 adds milliseconds before the Z, and Type3
    // takes a numeric offset such as +0100 in place of the Z.
    mDateFormatType1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    mDateFormatType2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    mDateFormatType3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

  }

  public Date parse(String dateString) {
    return parse(dateString, true);
  }

  public void setTimeZone(final TimeZone tz) {
    mDateFormatType1.setTimeZone(tz);
    mDateFormatType2.setTimeZone(tz);
    mDateFormatType3.setTimeZone(tz);
  }

  /**
   * With true, all three formatters are switched to UTC and stay that way for later calls. With
   * false, whatever zone was set last applies. The quoted 'Z' is matched as text, not read as a
   * zone, so for Type1 and Type2 the result depends on that zone. Type3 reads the offset from the
   * string.
   */
  public Date parse(String dateString, boolean useUtcOfServerDate) {

    if (useUtcOfServerDate) {
      setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    Date utcDate =  null ;
    try {
      utcDate = mDateFormatType1.parse(dateString);
    } catch (ParseException e) {
      //swallow
    }

    if (utcDate == null) {
      //try again with another format before giving up
      try {
        utcDate = mDateFormatType2.parse(dateString);
      } catch (ParseException e) {
        //swallow
      }
    }
    if (utcDate == null){
      try {
        utcDate = mDateFormatType3.parse(dateString);
      } catch (ParseException e){
        // This is logged only after all three patterns have failed, and null is then returned.
        LogUtil.LOGW(TAG, "Error parsing both date formats. String provided = " + dateString);
      }
    }
    return utcDate;
  }

  /**
   * Formats the date with the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern.
   */
  public String formatWithMilliseconds(Date date) {
    // The output uses the zone set last, which is UTC after any parse called with true.
    return mDateFormatType2.format(date);
  }
}
