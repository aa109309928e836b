/*
 * L walks the hex one field at a time, appending each field and, for a constructed tag, the fields
 * inside it right after it; any failure throws away the whole list. n flattens that list into a
 * table keyed by tag, and k searches such a list by tag, ignoring case.
 */
package kotlin.jvm.internal;

import java.util.ArrayList;

/**
 * Tag-length-value helper: L parses hex into fields (the fields of a constructed tag follow it,
 * marked nested), k finds a tag among them.
 */
public final class n_2 {

    /** The fields of hex, or null when hex is not well-formed tag data. */
    public static ArrayList<TlvObject> L(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        ArrayList<TlvObject> list = new ArrayList<>();
        // Upper-casing first makes every stored tag and value upper case, so the keys n returns
        // are upper-case tags.
        return parse(hex.toUpperCase(), false, list) ? list : null;
    }

    private static boolean parse(String hex, boolean nested, ArrayList<TlvObject> out) {
        int pos = 0;
        try {
            while (pos < hex.length()) {
                int tagStart = pos;
                int first = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                pos += 2;
                // Low five bits all set mean more tag bytes follow, up to one without the high
                // bit: "9F02" reads 0x9F and then 0x02, giving the tag "9F02".
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        next = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                        pos += 2;
                    } while ((next & 0x80) != 0);
                }
                String tag = hex.substring(tagStart, pos);
                int length = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                pos += 2;
                // Above 0x80, the low seven bits count the length bytes that follow: "8201F4"
                // means two bytes and a length of 500.
                if (length > 0x80) {
                    int count = length & 0x7F;
                    length = Integer.parseInt(hex.substring(pos, pos + count * 2), 16);
                    pos += count * 2;
                }
                if (pos + length * 2 > hex.length()) {
                    return false;
                }
                String value = hex.substring(pos, pos + length * 2);
                pos += length * 2;
                out.add(new TlvObject(tag, value, nested));
                // Bit 0x20 marks a constructed tag; its children are parsed from the value and
                // marked nested, and one bad child fails the whole parse.
                if ((first & 0x20) != 0 && !parse(value, true, out)) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // Bad hex digits, or a tag or length that runs past the end, throw here and turn into
            // a failed parse.
            return false;
        }
        return true;
    }

    /** The fields of hex keyed by tag (a later one with the same tag wins); empty when hex is not tag data. */
    public static java.util.Hashtable<String, String> n(String hex) {
        java.util.Hashtable<String, String> table = new java.util.Hashtable<>();
        ArrayList<TlvObject> list = L(hex);
        if (list != null) {
            for (TlvObject tlv : list) {
                // Values from parse are never null, which Hashtable.put requires.
                table.put(tlv.tag, tlv.value);
            }
        }
        return table;
    }

    /** The first field with this tag, or a field with a null value when none has it. */
    public static TlvObject k(String tag, java.util.List<?> list) {
        if (list != null) {
            for (Object item : list) {
                TlvObject tlv = (TlvObject) item;
                if (tlv.tag.equalsIgnoreCase(tag)) {
                    return tlv;
                }
            }
        }
        return new TlvObject(tag, null, false);
    }
}
