/*
 * Builds a lookup array whose length is the value count from q_2._values$2() and writes 1 through
 * 7 into slots 1 through 7, leaving slot 0 and any later slot at zero. Each write is guarded on
 * its own, so a NoSuchFieldError skips only that slot. Anything else thrown, such as an index past
 * a short array, still fails class initialization.
 */
package lib.android.paypal.com.magnessdk;

import kotlin.collections.q_2;

public abstract class EnumIndexMap {
    public static final int[] ordinalMap;
    
    static {
        ordinalMap = new int[q_2._values$2().length];
        try {
            EnumIndexMap.ordinalMap[1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EnumIndexMap.ordinalMap[2] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            EnumIndexMap.ordinalMap[3] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            EnumIndexMap.ordinalMap[4] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            EnumIndexMap.ordinalMap[5] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            EnumIndexMap.ordinalMap[6] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            EnumIndexMap.ordinalMap[7] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
    }
}
