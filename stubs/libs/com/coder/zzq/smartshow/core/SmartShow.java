// Stand-in for SmartShow (com.coder.zzq.smartshow.core): keeps the Application the dialogs and toasts are set up with.
package com.coder.zzq.smartshow.core;

import android.app.Application;

public final class SmartShow {

    private static Application sApplication;

    private SmartShow() {
    }

    public static void init(Application application) {
        sApplication = application;
    }
}
