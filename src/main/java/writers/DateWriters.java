/*
 * Shared through the date instance; anything that is not a Date throws ClassCastException, and new
 * Date(1500) writes 1500.
 */
package writers;

import java.util.Date;

/**
 * Writes a date as its milliseconds since the epoch.
 */
public final class DateWriters implements ObjectWriter {
    public static final DateWriters date = new DateWriters();

    @Override
    public void write(Object value, StringBuilder out) {
        out.append(value == null ? "null" : String.valueOf(((Date) value).getTime()));
    }
}
