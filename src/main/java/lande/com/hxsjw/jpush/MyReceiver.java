/*
 * A BroadcastReceiver whose onReceive takes no action on the intent it receives.
 */
package lande.com.hxsjw.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


    }

}
