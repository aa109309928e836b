/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. Each non-empty data payload
 * becomes a PushNotification. A plain text message with no event type, auction id or affected row
 * id is shown in a dialog when the app is in the foreground; otherwise it is saved under
 * "push_message" and the flow continues. The notification is then either sent as an ordered
 * broadcast or handed to e_2.S. New tokens are always saved to the FcmController preferences, but
 * are registered only for registered users or for builds that use anonymous push.
 */
package com.fentazo.auctions.fcm;

import android.content.Intent;
import android.text.TextUtils;

import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.SharedPreferencesHelper;
import com.bumptech.glide.e_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.controller.FcmController;

public final class FcmMessagingService extends FirebaseMessagingService {

    public FcmMessagingService() {
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();

        final Map<String, String> messageData = remoteMessage.getData();
        LogUtil.LOGD("FCM", "Message received: " + messageData);
        // Payloads with no data keys are dropped before any PushNotification is built.
        if (messageData.isEmpty()) {
            return;
        }
        final PushNotification notification = new PushNotification(messageData);
        String title = notification.getTitle();
        String message = notification.getMessage();

        // A plain data message: show it now if the app is visible, otherwise keep it for later
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && TextUtils.isEmpty(notification.getEventType()) &&
                TextUtils.isEmpty(notification.getAuctionId()) && TextUtils.isEmpty(notification.getAffectedRowId())) {
                BaseApplication application = (BaseApplication)getApplication();

                String pushMessage = notification.getMessage();
                // A foreground app shows the dialog and returns here, so the broadcast or e_2.S
                // step below is skipped for that message.
                if(application!=null && application.isAppInForeground()) {
                    application.showPushDataMessageDialog(pushMessage);
                    return;
                } else {
                    // In the background the message is only saved and flow continues to the
                    // broadcast step; the separate preferences file is used when no application
                    // object is available.
                    if (application != null) {
                        application.getSharedPreferences().putString("push_message", pushMessage);
                    } else {
                        final SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.create(getApplicationContext(),
                                "push_notification_data_message");

                        preferencesHelper.putString("push_message", pushMessage);
                    }
                }
        }
        if (notification.isBroadcastMessage()) {
            final Intent broadcast = new Intent();
            broadcast.setAction("com.fentazo.auctions.n5rjbullionllc.PushNotification");
            broadcast.putExtra(PushNotification.ARG_NOTIFICATION, notification);
            // An ordered broadcast reaches receivers one at a time in priority order, and any
            // receiver may stop it; the notification travels under the same key that
            // FcmDefaultReceiver reads.
            sendOrderedBroadcast(broadcast, null);
        } else {
            e_2.S(getApplicationContext(), notification);
        }

    }

    @Override
    public final void onNewToken(String token) {
        LogUtil.LOGD("FCM", "New token: " + token);
        final FcmController controller = BaseApplication.getAppInstance().getFcmController();
        // The token is saved before the check below, so it is stored even when registration is
        // skipped.
        controller.preferences.putString("key_token", token);

        if (AuthController.getInstance().isRegistered() || DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
            controller.registerDevice(token);
        }
    }

}
