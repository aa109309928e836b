/*
 * Single-method contract: i reads one string value from the given Android Context.
 */
package f7;

import android.content.Context;

/**
 * Reads one library-version value (e.g. the target or minimum SDK) from the app's context.
 */
public interface e_2 {
    String i(Context context);
}
