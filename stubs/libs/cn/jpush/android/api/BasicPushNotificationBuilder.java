// Stand-in for JPush (cn.jpush.android.api.BasicPushNotificationBuilder): the notification defaults
// (sound, vibration, lights) a push notification is built with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
