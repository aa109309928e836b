/*
 * Turns an ISO 8601 duration string into milliseconds, using java.time.Duration on API 26 and
 * later and, on older versions, a character scan that reads numbers followed by D, H, M or S.
 */
package com.fentazo.auctions.util;

import android.os.Build;

import java.time.Duration;
import java.util.Scanner;

public class DurationUtils {
    public static long getDurationInMillis(String duration) throws IllegalArgumentException {
        if (Build.VERSION.SDK_INT >= 26) {
            return Duration.parse(duration).toMillis();
        }
        //It returns zero also, if not valid input
        int i = 0;
        int hour = 0, day = 0, minutes = 0, seconds = 0;
        // Scanning "P1DT2H": P and T are skipped, 1 is read and the D after it sets day, then 2
        // and H set hour, giving (1×24+2)×3600×1000 = 93,600,000 ms.
        while (i < duration.length()) {
            String sub = duration.substring(i++);
            if (sub.startsWith("P") || sub.startsWith("T")) {
                continue;
            } else {
                Scanner sn = new Scanner(sub).useDelimiter("\\D+");
                if (sn.hasNextInt()) {
                    final int intInput = sn.nextInt();
                    i += String.valueOf(intInput).length() - 1;
                    sub = duration.substring(i++);
                    if (sub.startsWith("D")) {
                        day = intInput;
                    } else if (sub.startsWith("H")) {
                        hour = intInput;
                    } else if (sub.startsWith("M")) {
                        minutes = intInput;
                    } else if (sub.startsWith("S")) {
                        seconds = intInput;
                    }
                }
            }
        }
        // The long literals make the arithmetic run in long, so large day counts do not overflow
        // int.
        return (((day * 24l + hour) * 60l + minutes) * 60l + seconds) * 1000l;
    }
}
