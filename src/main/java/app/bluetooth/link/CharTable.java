/*
 * Builds one shared lookup table when the class loads, mapping forty TagJ constants to byte
 * arrays. The class is abstract and holds only static state, so code reads the table through
 * CharTable.supportedChars without creating an instance.
 */
package app.bluetooth.link;

import java.util.Hashtable;

public abstract class CharTable {
    /**
     * A raw Hashtable keyed by TagJ values. The final modifier fixes only the reference, so other
     * code can still add or replace entries. A second put under an equal key replaces the earlier
     * array.
     */
    public static final Hashtable supportedChars = new Hashtable<>();

    static {
        // Runs once when the class initializes. Hashtable rejects null keys, so if any TagJ
        // constant used here were null, put would throw NullPointerException and class
        // initialization would fail.
        supportedChars.put(TagJ.A, new byte[]{});
        supportedChars.put(TagJ.B, new byte[]{});
        supportedChars.put(TagJ.C, new byte[]{});
        supportedChars.put(TagJ.D, new byte[]{});
        supportedChars.put(TagJ.E, new byte[]{});
        supportedChars.put(TagJ.F, new byte[]{});
        supportedChars.put(TagJ.G, new byte[]{});
        supportedChars.put(TagJ.H, new byte[]{});
        supportedChars.put(TagJ.I, new byte[]{});
        supportedChars.put(TagJ.J, new byte[]{});
        supportedChars.put(TagJ.K, new byte[]{});
        supportedChars.put(TagJ.L, new byte[]{});
        supportedChars.put(TagJ.M, new byte[]{});
        supportedChars.put(TagJ.N, new byte[]{});
        supportedChars.put(TagJ.O, new byte[]{});
        supportedChars.put(TagJ.P, new byte[]{});
        supportedChars.put(TagJ.Q, new byte[]{});
        supportedChars.put(TagJ.R, new byte[]{});
        supportedChars.put(TagJ.S, new byte[]{});
        supportedChars.put(TagJ.T, new byte[]{});
        supportedChars.put(TagJ.U, new byte[]{});
        supportedChars.put(TagJ.V, new byte[]{});
        supportedChars.put(TagJ.W, new byte[]{});
        supportedChars.put(TagJ.X, new byte[]{});
        supportedChars.put(TagJ.Y, new byte[]{});
        supportedChars.put(TagJ.Z, new byte[]{});
        supportedChars.put(TagJ.RUPEE, new byte[]{});
        supportedChars.put(TagJ.YEN, new byte[]{});
        supportedChars.put(TagJ.POUND, new byte[]{});
        supportedChars.put(TagJ.EURO, new byte[]{});
        supportedChars.put(TagJ.WON, new byte[]{});
        supportedChars.put(TagJ.DIRHAM, new byte[]{});
        supportedChars.put(TagJ.RIYAL, new byte[]{});
        supportedChars.put(TagJ.RIYAL_2, new byte[]{});
        supportedChars.put(TagJ.DOLLAR, new byte[]{});
        supportedChars.put(TagJ.SPACE, new byte[]{});
        supportedChars.put(TagJ.SLASH_AND_DOT, new byte[]{});
        supportedChars.put(TagJ.DOT, new byte[]{});
        supportedChars.put(TagJ.YUAN, new byte[]{});
        supportedChars.put(TagJ.NEW_SHEKEL, new byte[]{});
    }
}
