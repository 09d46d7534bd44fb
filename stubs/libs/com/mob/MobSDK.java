// Stand-in for MobSDK (com.mob.MobSDK): init has nothing to set up, as the share stand-in works with the
// context handed to its show().
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
