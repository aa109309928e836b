/*
 * Declares a marker annotation with source retention, so it is absent at run time.
 */
package lib.android.paypal.com.magnessdk.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface RetentionMarker {
}
