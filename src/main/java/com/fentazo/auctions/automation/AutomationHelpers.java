/*
 * Static helpers that either wrap one library call or map small integer codes to names, sizes or
 * flags. The wrappers forward to a card protocol, Parcel, a job queue, Ably errors and Kotlin
 * maps, and return what those calls return. The mapping methods all use the same chain of equality
 * tests on codes starting at 1. An unmatched code either returns the four-letter text "null" or
 * runs throw null, which raises NullPointerException. The class has no fields, so calls can happen
 * in any order.
 */
package com.fentazo.auctions.automation;

import android.os.Parcel;

import androidx.compose.animation.core.IntEnums;

import checks.NullChecks;

import com.google.android.gms.internal.measurement.u5_2;
import com.path.android.jobqueue.Params;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;

public abstract class AutomationHelpers {
    /**
     * Builds a command from the two bytes and data, serializes it and passes it to state.send with
     * i and buffer; the result is whatever send returns.
     */
    public static int decodeInto(byte b, byte b2, byte[] data, AppState state, int i, ResponseBuffer buffer) {
        return state.send(CardProtocol.serialize(CardProtocol.createCommand(b, b2, data)), i, buffer);
    }

    /**
     * Reads one string from the parcel's current position and returns offset plus size, so offset
     * 8 and size 4 give 12. The offset is computed, not read from the parcel, and a duplicate
     * string leaves the set unchanged.
     */
    public static int readStringToSet(
            Parcel parcel,
            LinkedHashSet set,
            int offset,
            int size
    ) {
        set.add(parcel.readString());
        return offset + size;
    }

    /**
     * Creates Params from i and returns the result of groupBy(str) on them.
     */
    public static Params createGroupedParams(int i, String str) {
        return new Params(i).groupBy(str);
    }

    /**
     * The exception is returned rather than thrown, so the caller must throw it.
     */
    public static AblyException ablyErrorException(String str, int i, int i2) {
        return AblyException.fromErrorInfo(new ErrorInfo(str, i, i2));
    }

    /**
     * Appends to the caller's builder and returns all of its accumulated text, not just the
     * message; a null message appends the text null.
     */
    public static String appendIOMessage(IOException iOException, StringBuilder sb) {
        sb.append(iOException.getMessage());
        return sb.toString();
    }

    public static String appendMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    /**
     * Appends the decimal form of j, so "id" and 42 give "id42".
     */
    public static String concatLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * Writes only the element count, so the caller must write each element through the returned
     * iterator to keep the count and the entries in step.
     */
    public static Iterator writeSizeAndGetIterator(java.util.Set set, Parcel parcel){
     int arraySize = set.size();
     parcel.writeInt(arraySize);
     Iterator it = set.iterator();
     return it;
    }

    public static Map mapOfPair(String str, String str2) {
        return MapsKt.mapOf(new Pair(str, str2));
    }

    public static Map mapOfNested(String str, Map map) {
        return MapsKt.mapOf(new Pair(str, map));
    }

    /**
     * Throws when i is 0 and returns otherwise; the message comes from
     * NullChecks.buildNullMessage(str), and the stack trace is adjusted before the throw.
     */
    public static void requireNonNull(int i, String str) {
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(NullChecks.buildNullMessage(str));
            NullChecks.sanitizeStackTrace(NullChecks.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * The values pair crosswise with the keys: i goes with str, and i2, i3 and i4 go with str2,
     * str3 and str4. A repeated key keeps the last value put.
     */
    public static void putFourEntries(
            int i,
            Hashtable hashtable,
            String str,
            int i2,
            String str2,
            int i3,
            String str3,
            int i4,
            String str4
    ) {
        hashtable.put(str, Integer.valueOf(i));
        hashtable.put(str2, Integer.valueOf(i2));
        hashtable.put(str3, Integer.valueOf(i3));
        hashtable.put(str4, Integer.valueOf(i4));
    }

    /**
     * num is unboxed, so a null Integer throws NullPointerException after i has already been
     * written.
     */
    public static void writeIntPair(Parcel parcel, int i, Integer num){
        parcel.writeInt(i);
        parcel.writeInt(num);
    }

    /**
     * Stores nothing; it passes each consecutive pair to NullChecks.checkNotNull in the order
     * (str, str2), (str3, str4), (str5, str6).
     */
    public static void putThreePairs(
            String str,
            String str2,
            String str3,
            String str4,
            String str5,
            String str6
    ) {
        NullChecks.checkNotNull(str, str2);
        NullChecks.checkNotNull(str3, str4);
        NullChecks.checkNotNull(str5, str6);
    }

    /**
     * Duplicate values collapse, so the set grows by anywhere from zero to four entries.
     */
    public static void addFour(HashSet set, String s, String s2, String s3, String s4) {
        set.add(s);
        set.add(s2);
        set.add(s3);
        set.add(s4);
    }

    /**
     * Codes 1 to 6 give the stage names in order; any other code returns the text "null", not a
     * null reference.
     */
    public static String describeStage(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i == 6) {
            return "FINISHED";
        }
        return "null";
    }

    public static String describeState(int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "QUEUING";
        }
        if (i == 3) {
            return "QUEUED";
        }
        if (i == 4) {
            return "RUNNING";
        }
        return "null";
    }

    /**
     * Exact, case-sensitive inverse of promptName: the four names map to 1 to 4. A null name
     * throws NullPointerException, and any other text throws IllegalArgumentException naming it.
     */
    public static int parsePromptBehavior(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("Auto")) {
            return 1;
        } else {
            if (str.equals("Always")) {
                return 2;
            }
            if (str.equals("REFRESH_SESSION")) {
                return 3;
            }
            if (str.equals("FORCE_PROMPT")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.microsoft.aad.adal.PromptBehavior.".concat(str));
        }
    }

    /**
     * This and createValuesAlt differ only in the argument passed to IntEnums.values.
     */
    public static int[] createValues() {
        return IntEnums.values(2);
    }

    public static int[] createValuesAlt() {
        return IntEnums.values(9);
    }

    /**
     * Permutes the codes as 1 to 3, 2 to 1 and 3 to 2; any other code throws NullPointerException.
     */
    public static int mapCode(int code) {
        if (code == 1) {
            return 3;
        }
        if (code == 2) {
            return 1;
        }
        if (code != 3) {
            throw null;
        }
        return 2;
    }

    /**
     * Codes 1, 2 and 3 give 96, 384 and -1, so code 3 yields a negative value.
     */
    public static int sizeFor(int code) {
        if (code == 1) {
            return 96;
        }
        if (code == 2) {
            return 384;
        }
        if (code != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Only codes 4 and 5 return true, codes 1 to 3 return false, and any other code throws.
     */
    public static boolean isFlagSet(int code) {
        if (code == 1) {
            return false;
        }
        if (code == 2) {
            return false;
        }
        if (code == 3) {
            return false;
        }
        if (code == 4) {
            return true;
        }
        if (code != 5) {
            throw null;
        }
        return true;
    }

    public static String environmentName(int code) {
        if (code == 1) {
            return "development";
        }
        if (code == 2) {
            return "sandbox";
        }
        if (code != 3) {
            throw null;
        }
        return "production";
    }

    /**
     * Uses the same codes as environmentName, and each returned base URL ends with a slash.
     */
    public static String baseUrlFor(int code) {
        if (code == 1) {
            return "http://10.0.2.2:3000/";
        }
        if (code == 2) {
            return "https://api.sandbox.braintreegateway.com/";
        }
        if (code != 3) {
            throw null;
        }
        return "https://api.braintreegateway.com/";
    }

    /**
     * Same shape as sizeFor, except that code 2 gives 512 instead of 384.
     */
    public static int maxSizeFor(int code) {
        if (code == 1) {
            return 96;
        }
        if (code == 2) {
            return 512;
        }
        if (code != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Adds before multiplying, and int overflow wraps: a hash of 10, modifier 1 and multiplier 31
     * give 341. A null value throws NullPointerException.
     */
    public static int hashCombine(String value, int modifier, int multiplier) {
        return (value.hashCode() + modifier) * multiplier;
    }

    /**
     * Returns normally only for null and throws ClassCastException for any other argument.
     */
    public static void checkNotCast(u5_2 param) {
        if (param != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Returns exactly the names parsePromptBehavior accepts, so code and name round-trip.
     */
    public static String promptName(int code) {
        if (code == 1) {
            return "Auto";
        }
        if (code == 2) {
            return "Always";
        }
        if (code == 3) {
            return "REFRESH_SESSION";
        }
        if (code != 4) {
            throw null;
        }
        return "FORCE_PROMPT";
    }

    /**
     * Codes 1 to 5 give the names in order; any other code returns the text "null".
     */
    public static String connectionTypeName(int code) {
        if (code == 1) {
            return "NONE";
        }
        if (code == 2) {
            return "AUDIO";
        }
        if (code == 3) {
            return "BLUETOOTH";
        }
        if (code == 4) {
            return "SERIAL";
        }
        if (code == 5) {
            return "USB";
        }
        return "null";
    }

    public static String messageTypeName(int code) {
        if (code == 1) {
            return "INITIALIZE";
        }
        if (code == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (code == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }
}
