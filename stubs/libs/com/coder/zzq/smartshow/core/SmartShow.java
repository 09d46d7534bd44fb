// Stand-in for SmartShow (com.coder.zzq.smartshow.core): init has nothing to set up, as each dialog works on the activity it is shown in.
package com.coder.zzq.smartshow.core;

import android.app.Application;

public final class SmartShow {

    private SmartShow() {
    }

    public static void init(Application application) {
    }
}
