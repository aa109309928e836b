/*
 * Mutable holder for a result code, a frame and three maps.
 */
package app.protocol;

import java.util.Map;

public final class TransactionResult {
    public CardFrame detail;
    public int code;
    public Map tags;
    public Map extras;
    public Map values;

}
