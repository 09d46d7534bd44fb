// Stand-in for JPush (cn.jpush.android.api.BasicPushNotificationBuilder): the notification defaults
// (sound, vibration, lights) a push notification is built with.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
    }
}
