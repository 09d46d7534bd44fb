// Stand-in for JPush (cn.jpush.android.api.JPushInterface), a push service that is not rebuilt here:
// stop/resume, the alias and the registration id are kept as state (the stop flag, the alias and the
// id in the SharedPreferences file "jpush") and logged, as the app turns on debug mode; the
// notification builder is taken and not used, as nothing is shown here. Messages arrive as broadcasts
// with the action and extra below, which JPushMessageReceiver turns into onMessage.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    private JPushInterface() {
    }

    /** The app turns debug mode on (true), so the stand-in always logs. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        log("init, stopped=" + isPushStopped(context));
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("push stopped");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("push resumed");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("alias set to " + alias + ", sequence " + sequence);
    }

    /** The registration id of this install: made once and kept, as the push service would. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registrationId")) {
            prefs.edit().putString("registrationId", java.util.UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return prefs.getString("registrationId", "");
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        log("alias deleted, sequence " + sequence);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }
}
