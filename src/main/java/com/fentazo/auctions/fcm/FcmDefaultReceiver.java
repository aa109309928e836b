/*
 * Broadcast receiver that takes the PushNotification stored under
 * PushNotification.ARG_NOTIFICATION in the incoming intent and passes it with the context to
 * e_2.S. FcmMessagingService makes the same call for notifications it does not broadcast.
 */
package com.fentazo.auctions.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.LogUtil;
import com.bumptech.glide.e_2;

public class FcmDefaultReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtil.LOGD("FcmDefaultReceiver", "FcmDefaultReceiver");
        e_2.S(context, intent.<PushNotification>getParcelableExtra(PushNotification.ARG_NOTIFICATION));

    }

}
