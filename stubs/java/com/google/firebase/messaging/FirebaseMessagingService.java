/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService (not
 * served by the package registry); only the members the app uses. No push service delivers here: a
 * message or a new token reaches the service when a caller (a test, the start command) hands it to
 * onMessageReceived or onNewToken, as the Firebase library does on a device.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called with each message that arrives for the app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the device gets a new registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // This is always null here; the library's service returns a binder that the messages are
        // handed through.
        return null;
    }
}
