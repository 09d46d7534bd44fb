// Stand-in for MobSDK (com.mob.MobSDK): keeps the application context the share stand-in works with.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
