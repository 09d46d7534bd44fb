// Stand-in for JPush (cn.jpush.android.service.JPushMessageReceiver): a BroadcastReceiver that turns a
// delivered message intent (action JPushInterface.ACTION_MESSAGE_RECEIVED, the only one the app's
// receiver is registered for, with the extra EXTRA_EXTRA) into onMessage(Context, CustomMessage),
// unless push is stopped.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        CustomMessage message = new CustomMessage();
        message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        onMessage(context, message);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
