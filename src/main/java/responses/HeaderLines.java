/*
 * Collects a part's header lines in arrival order, dropping one trailing carriage return from
 * each.
 */
package responses;

import java.util.ArrayList;
import java.util.List;

/**
 * The header lines of one part of a multipart body, in the order they came.
 */
public final class HeaderLines {
    public final List<String> lines = new ArrayList<>();

    /**
     * Keeps the line without its trailing carriage return.
     */
    public void addLine(String line) {
        // Only one "\r" at the end is removed: "Host: x\r" becomes "Host: x", and a line of just
        // "\r" becomes "".
        lines.add(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
    }
}
