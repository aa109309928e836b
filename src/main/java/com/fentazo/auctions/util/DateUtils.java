/*
 * Converts between Date values, server timestamp strings, ISO 8601 duration strings and display
 * text for dates, times and remaining or elapsed time. Every method is static and builds its own
 * formatter on each call, so no formatter state is shared between calls or threads. Brand and
 * layout choices come from the DefaultBuildRules singleton, while resource strings and the user's
 * preferred time zone come from BaseApplication. convertDateStringToServerDate and the String
 * overload of getDateFromServerDateString use the same pattern and GMT zone, so text from one
 * parses back with the other.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.text.TextUtils;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {

    /**
     * Converts standard date format to server date format
     *
     * @param date
     * @return
     */
    public static String convertDateStringToServerDate(Date date) {
        // The 'Z' is a literal letter, not a zone field, and it reads correctly only because the
        // next line forces GMT before formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Returns a formated date string
     *
     * @param date
     * @return
     */
    public static String convertDateToString(Date date) {
        // Three layouts: the Phillips brand uses a date pattern from resources (the premium one
        // when the premium layout is on), other premium layouts get a medium date plus " @ " plus
        // a short time, and every other case gets a long date in the device locale.
        if (true == DefaultBuildRules.getInstance().isPhillipsBrand()) {
            String sdf = DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    BaseApplication.getAppInstance().getResources().getString(R.string.dateTimeFormat_premium_date) :
                    BaseApplication.getAppInstance().getResources().getString(R.string.dateTimeFormat_date);
            return android.text.format.DateFormat.format(sdf, date).toString();
        } else if (true == DefaultBuildRules.getInstance().hasPremiumLayout()) {
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            DateFormat customDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            return customDateFormat.format(date) + " @ " + timeFormat.format(date);
        }
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /**
     * Returns time format from date
     *
     * @param date
     * @return
     */
    public static String convertDateToTime(Date date) {
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        return timeFormat.format(date);
    }

    /**
     * Returns time format from date in a medium format
     *
     * @param date
     * @return
     */
    public static String convertDateToTimeMedium(Date date) {
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        return timeFormat.format(date);
    }

    /**
     * Returns "time left" format from date
     *
     * @param date
     * @return
     */
    public static String convertDateToTimeLeftString(Date date) {
        long now = Calendar.getInstance().getTimeInMillis();
        long left = date.getTime() - now;

        // At or past the end the result is empty, and it is also empty with under a minute left,
        // since no unit is above zero.
        if (left <= 0) {
            return "";
        }

        // Peels off whole days, then whole hours from the remainder, then whole minutes; leftover
        // seconds are dropped, not rounded, so 90,061,000 ms (1d 1h 1m 1s) gives 1, 1 and 1.
        TimeUnit timeUnit = TimeUnit.DAYS;
        long days = timeUnit.convert(left, TimeUnit.MILLISECONDS);
        left -= TimeUnit.DAYS.toMillis(days);

        timeUnit = TimeUnit.HOURS;
        long hours = timeUnit.convert(left, TimeUnit.MILLISECONDS);
        left -= TimeUnit.HOURS.toMillis(hours);

        timeUnit = TimeUnit.MINUTES;
        long minutes = timeUnit.convert(left, TimeUnit.MILLISECONDS);

        StringBuilder sb = new StringBuilder();

        // Each unit is padded to two digits, and once a larger unit is shown the smaller ones are
        // shown even at zero, so 1d 0h 3m prints "01d 00h 03m" while 5 minutes alone prints "05m".
        if (days > 0) {
            if (days < 10) {
                sb.append(0);
            }

            sb.append(days);

            sb.append("d ");
        }

        if (hours > 0 || days > 0) {
            if (hours < 10) {
                sb.append(0);
            }

            sb.append(hours);

            sb.append("h ");
        }

        if (minutes > 0 || days > 0 || hours > 0) {
            if (minutes < 10) {
                sb.append(0);
            }

            sb.append(minutes);

            sb.append("m");
        }

        return sb.toString();
    }

    /**
     * Converts durtion or period to the date
     *
     * @param date
     * @param duration
     * @return
     */
    public static Date getDateWithDuration(Date date, String duration) {
        // Text such as "P1DT2H" adds one day and two hours; an invalid string makes newDuration
        // throw IllegalArgumentException, which is not caught here.
        DatatypeFactory datatypeFactory;
        try {
            datatypeFactory = DatatypeFactory.newInstance();
            Duration durat = datatypeFactory.newDuration(duration);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Fields are added from largest to smallest, so the month step clamps the day of month
            // before days are added, and getSeconds keeps only whole seconds.
            calendar.add(Calendar.YEAR, durat.getYears());
            calendar.add(Calendar.MONTH, durat.getMonths());
            calendar.add(Calendar.DAY_OF_YEAR, durat.getDays());
            calendar.add(Calendar.HOUR, durat.getHours());
            calendar.add(Calendar.MINUTE, durat.getMinutes());
            calendar.add(Calendar.SECOND, durat.getSeconds());

            return calendar.getTime();
        } catch (DatatypeConfigurationException e) {
            e.printStackTrace();
        }
        // Reached only when no DatatypeFactory can be created, in which case the input date comes
        // back unchanged.
        return date;
    }

    /**
     * Returns date from server date and time
     *
     * @param serverDate
     * @return
     */
    public static Date getDateFromServerDateString(String serverDate) {
        // Same pattern and zone as convertDateStringToServerDate; text that does not match is
        // logged and the current time is returned instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        try {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Returns date from server date and time - based on user Locale
     *
     * @param serverDate
     * @return
     */
    public static String getDateFromServerDateString(Date serverDate, String format) {
        // The user's preferred zone ID applies only when both the user and the zone are present,
        // otherwise the device default zone is used; TimeZone.getTimeZone maps an unknown ID to
        // GMT.
        CustomerDetailRecord userDetails = BaseApplication.getAppInstance().getUserController().getUser();

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        if (userDetails != null && userDetails.getPreferredTimezone() != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(userDetails.getPreferredTimezone()));
        }
        return dateFormat.format(serverDate);
    }

    /**
     * Returns formatted date string
     *
     * @param serverDate
     * @return
     */
    public static String getDesireDateFromServerDateString(Date serverDate, String format) {
        // No user zone is applied here, so the result uses the device's default zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(serverDate);
    }

    /**
     * Retruns a locale converted UTC time from UTC date string
     */
    public static long getLocalConvertedUtcTimeMillis(final String utcDate) {
        // Patterns are tried in order and the first that parses wins; DateFormat.parse needs only
        // a leading part of the text to match, so an earlier, shorter pattern can claim text a
        // later one would read more fully, and the order matters.
        final String dateTimePatterns[] = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd'T'HH:mm:ss.SSSXXX"};
        String sdfFormatPattern = "";
        for (String format : dateTimePatterns) {
            if (isDatePatternMatching(utcDate, format)) {
                sdfFormatPattern = format;
                break;
            }
        }
        // No pattern matched; a parse failure below also yields 0, so 0 marks input that could not
        // be read.
        if (TextUtils.isEmpty(sdfFormatPattern)) {
            return 0L;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(sdfFormatPattern, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Parsed as UTC; patterns with XXX keep the input's own offset instead.
            return sdf.parse(utcDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Check if the date pattern matches with the input string
     */
    public static boolean isDatePatternMatching(final String inputStr, final String formatPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, Locale.ENGLISH);
        // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them into the next unit, so only well-formed values count as a match.
        sdf.setLenient(false);
        try {
            //if not valid, it will throw ParseException
            final Date date = sdf.parse(inputStr);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Check device and server date matching
     *
     * @param utcMills server endTime in epoch
     * @return
     */
    public static boolean isServerDateAndDeviceDateValid(long utcMills) {
        long currentEpoch = Calendar.getInstance().getTimeInMillis();
        long diff = utcMills - currentEpoch;
        // The configured value is in seconds and is scaled to milliseconds, and a non-numeric
        // setting throws NumberFormatException; "300" gives a window of ±300,000 ms, so a server
        // time up to five minutes either side of the device clock passes.
        long timeDiffInSec = Integer.parseInt(DefaultBuildRules.getInstance().getFeatureTimeSyncDifferenceInSeconds()) * 1000;
        return diff >= -timeDiffInSec && diff <= timeDiffInSec;
    }

    /**
     * Returns the time of the date in the given time zone, followed by the zone's name key
     *
     * @param timeMillis
     * @return
     */
    public static String convertDateToTimeWithTimezone(Date timeMillis,String zoneId) {
        StringBuilder timeString = new StringBuilder();

        // Joda's DateTimeZone.forID throws IllegalArgumentException for an unrecognised ID, and a
        // null ID gives the default zone.
        DateTimeZone pref = DateTimeZone.forID(zoneId);
        DateTime dateTime = new DateTime(timeMillis, pref);

        DateTimeFormatter dateTimeFormater = DateTimeFormat.forPattern(BaseApplication.getAppInstance().getResources().getString(R.string.dateTimeFormat_time));

        // A formatter built from a bare pattern has no zone of its own, so it is bound to the
        // chosen zone before printing; the identity check only skips that step when the zone
        // already matches.
        if (dateTimeFormater.getZone() != pref) {
            dateTimeFormater = dateTimeFormater.withZone(pref);
        }
        String eventTimeBasedOnTimeZone = dateTimeFormater.print(dateTime);
        // getNameKey gives the zone's key at that instant, which differs between standard and
        // daylight time, so the suffix follows the date passed in.
        timeString.append(eventTimeBasedOnTimeZone).append(" ").append(pref.getNameKey(timeMillis.getTime()));
        return timeString.toString();
    }

    /**
     * Formats the given remaining time in milliseconds;
     * the format depends on the short flag and the brand
     *
     * @param endTime
     * @return
     */
    public static String convertDateToTimeLeftString(long endTime, boolean isStringShort) {

        // Splits the remaining milliseconds into days, hours, minutes and seconds in turn;
        // 93,784,000 ms gives 1, 2, 3 and 4.
        long days, diffInDays, diffInHours, diffInMins, diffInSec;
        days = TimeUnit.DAYS.convert(endTime, TimeUnit.MILLISECONDS);
        endTime -= days * 24 * 60 * 60 * 1000;
        diffInDays = days;
        diffInHours = TimeUnit.HOURS.convert(endTime, TimeUnit.MILLISECONDS);
        endTime -= diffInHours * 60 * 60 * 1000;
        diffInMins = TimeUnit.MINUTES.convert(endTime, TimeUnit.MILLISECONDS);
        endTime -= diffInMins * 60 * 1000;
        diffInSec = TimeUnit.SECONDS.convert(endTime, TimeUnit.MILLISECONDS);

        final StringBuilder timeLeft = new StringBuilder();

        // The short form shows at most two units: 25 days gives "25 days", 3d 0h gives "3d", 3d 4h
        // 30m gives "3d 4h", 2h 15m gives "2h 15m", 5m 0s gives "5m", and 45 seconds gives "45"
        // followed by the txt_sec string; nothing left gives an empty string.
        if(isStringShort) {

            if (diffInDays >= 20 ) {
                return timeLeft
                        .append(diffInDays)
                        .append(" days")
                        .toString();
            } else if (diffInDays > 0) {
                timeLeft.append(diffInDays);
                // A space is added only when a second unit follows, so no trailing space is left;
                // the hour and minute branches below do the same.
                if(diffInHours == 0 )
                    timeLeft.append("d");
                else
                    timeLeft.append("d").append(" ");
                if (diffInHours > 0) {
                    timeLeft.append(diffInHours)
                            .append("h");
                }
            } else if (diffInDays == 0 && diffInHours > 0) {
                timeLeft.append(diffInHours);
                if (diffInMins == 0) timeLeft.append("h");
                else timeLeft.append("h").append(" ");
                if (diffInMins > 0) {
                    timeLeft.append(diffInMins)
                            .append("m");
                }
            } else if (diffInHours == 0 && diffInMins > 0) {
                timeLeft.append(diffInMins);
                if (diffInSec == 0) timeLeft.append("m");
                else timeLeft.append("m").append(" ");
                if (diffInSec > 0) {
                    timeLeft.append(diffInSec)
                            .append("s");
                }
            } else if (diffInMins == 0 && diffInSec > 0) {
                timeLeft.append(diffInSec).append(BaseApplication.getAppInstance().getString(R.string.txt_sec));
                return timeLeft.toString();
            } else {
                return "";
            }
            return timeLeft.toString();
        }else {
            // The long form lists each non-zero unit among days, hours and minutes, then seconds;
            // for the SagaFurs brand seconds appear only under a day, so 1d 2h 3m 4s prints "1d 2h
            // 3m" there and "1d 2h 3m 4s" elsewhere.
            if (diffInDays > 0)
                timeLeft.append(diffInDays).append("d ");
            if (diffInHours > 0)
                timeLeft.append(diffInHours).append("h ");
            if (diffInMins > 0)
                timeLeft.append(diffInMins).append("m");

            if (DefaultBuildRules.getInstance().isSagaFursBrand()) {
                if (diffInDays == 0) {
                    if (diffInMins > 0) timeLeft.append(" ");
                    timeLeft.append(diffInSec).append("s");
                }
            } else {
                timeLeft.append(" ").append(diffInSec).append("s");
            }
            return timeLeft.toString();
        }

    }

    public static String convertDateToTimeAgoString(Date date, Context context) {
        long time = date.getTime();
        long present = Calendar.getInstance().getTimeInMillis();
        long diff = present - time;
        if (diff <= 0) {
            return context.getString(R.string.lees_than_a_minute);
        }

        // Elapsed time is split like the time-left method, dropping seconds and skipping zero
        // units without padding: 2h 30m 40s ago prints "2h 30m", 1d 0h 5m prints "1d 5m", and
        // under a minute falls to the less-than-a-minute text.
        TimeUnit timeUnit = TimeUnit.DAYS;
        long days = timeUnit.convert(diff, TimeUnit.MILLISECONDS);
        diff -= TimeUnit.DAYS.toMillis(days);

        timeUnit = TimeUnit.HOURS;
        long hours = timeUnit.convert(diff, TimeUnit.MILLISECONDS);
        diff -= TimeUnit.HOURS.toMillis(hours);

        timeUnit = TimeUnit.MINUTES;
        long minutes = timeUnit.convert(diff, TimeUnit.MILLISECONDS);

        StringBuilder sb = new StringBuilder();

        if (days != 0 || hours != 0 || minutes != 0) {
            if (days > 0) {
                sb.append(days);
                sb.append("d ");
            }

            if (hours > 0) {
                sb.append(hours);
                sb.append("h ");
            }

            if (minutes > 0) {
                sb.append(minutes);
                sb.append("m");
            }
        } else {
            sb.append(context.getString(R.string.lees_than_a_minute));
        }


        return sb.toString();
    }

    /**
     * Return formatted date string
     * based on brand
     */
    public static String convertDateAndTimeToFullString(Date date) {
        // These four methods hand the date to DefaultBuildRules, so the brand's rules decide the
        // text.
        return DefaultBuildRules.getInstance().getEventDateAndTimeString(date);
    }

    public static String convertDateToFullDateString(Date date) {
        return DefaultBuildRules.getInstance().getEventFullDate(date);
    }

    public static String convertDateToFullString(Date date) {
        return DefaultBuildRules.getInstance().getEventDateString(date);
    }

    public static String convertDateToTimeString(Date date) {
        return DefaultBuildRules.getInstance().getEventTimeString(date);
    }
}
