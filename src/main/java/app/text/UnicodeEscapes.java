/*
 * Holds a regex matching a backslash, a u and exactly four hex digits.
 */
package app.text;

import java.util.regex.Pattern;

public abstract class UnicodeEscapes
{
	public static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile ("\\\\u[0-9a-fA-F]{4}");
}
