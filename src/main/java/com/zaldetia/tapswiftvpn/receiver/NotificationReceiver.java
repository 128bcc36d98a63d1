/*
 * Handles a tap on the app's notification by opening SplashActivity and then reporting a
 * notification-click event. The launch carries FLAG_ACTIVITY_NEW_TASK because a receiver's Context
 * is not an Activity, and starting an activity from it needs a new task.
 */
package com.zaldetia.tapswiftvpn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.ui.SplashActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo("NotificationBroadcastReceiver",
                "onReceive");
        Intent start = new Intent(context, SplashActivity.class);
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);

        EventReportManager.reportEvent(Constants.EVENT_NOTIFICATION_CLICK,"");
    }
}
