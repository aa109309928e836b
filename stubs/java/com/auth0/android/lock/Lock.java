// Stands in for the Auth0 Lock sign-in screen (com.auth0.android:lock), which Maven Central does not
// serve. The real Lock opens Auth0's hosted sign-in; here the intent names the same activity and
// nothing in this build answers it.
package com.auth0.android.lock;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens the Auth0 sign-in screen.
 */
public class Lock {
    public static final String LOCK_ACTIVITY = "com.auth0.android.lock.LockActivity";

    private final String clientId;
    private final String domain;

    public Lock(String clientId, String domain) {
        this.clientId = clientId;
        this.domain = domain;
    }

    public Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, LOCK_ACTIVITY);
        intent.putExtra("com.auth0.android.lock.key.ClientId", clientId);
        intent.putExtra("com.auth0.android.lock.key.Domain", domain);
        return intent;
    }
}
