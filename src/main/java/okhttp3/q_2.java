/*
 * Every field is final and set by the constructor, so a parsed cookie never changes. The four
 * static patterns are compiled once for the class.
 */
package okhttp3;

import java.util.regex.Pattern;

/**
 * One cookie as parsed from a Set-Cookie header, with the date patterns its Expires is read by.
 */
public final class q_2 {
    /** Year, month name, day of month, and hh:mm:ss tokens of a cookie date. */
    public static final Pattern j = Pattern.compile("(\\d{2,4})[^\\d]*");
    /**
     * Case-insensitive on the first three letters, and .* also accepts the rest of a full month
     * name such as September.
     */
    public static final Pattern k = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    /**
     * Takes one or two digits and any non-digits after them, so "07," matches.
     */
    public static final Pattern l = Pattern.compile("(\\d{1,2})[^\\d]*");
    /**
     * Groups 1 to 3 hold hours, minutes and seconds of one or two digits each, so 9:05:00 matches.
     */
    public static final Pattern m = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");

    public final String name;
    public final String value;
    public final long expiresAt;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final boolean httpOnly;
    public final boolean persistent;
    public final boolean hostOnly;

    public q_2(String name, String value, long expiresAt, String domain, String path,
               boolean secure, boolean httpOnly, boolean persistent, boolean hostOnly) {
        this.name = name;
        this.value = value;
        this.expiresAt = expiresAt;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.httpOnly = httpOnly;
        this.persistent = persistent;
        this.hostOnly = hostOnly;
    }
}
