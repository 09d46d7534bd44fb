// Stand-in for SmartShow's NotificationDialog (com.coder.zzq.smartshow.dialog): an AlertDialog with a
// message and one button that closes it. Each show displays the latest message.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class NotificationDialog extends SmartDialog {

    private String mMessage;

    public NotificationDialog message(String message) {
        mMessage = message;
        return this;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(mMessage)
                .setPositiveButton("确定", null)
                .create();
    }

    @Override
    protected void onShown(Dialog dialog) {
        ((AlertDialog) dialog).setMessage(mMessage);
    }
}
