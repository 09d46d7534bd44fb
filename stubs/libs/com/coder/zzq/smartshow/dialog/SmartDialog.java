// Stand-in for SmartShow's SmartDialog (com.coder.zzq.smartshow.dialog): a reusable dialog built on an
// android.app.Dialog over the activity it is shown in.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;

public abstract class SmartDialog {

    private Dialog mDialog;

    protected abstract Dialog createDialog(Activity activity);

    /** Called after each show, e.g. to style the buttons of an AlertDialog. */
    protected void onShown(Dialog dialog) {
    }

    /** Each dialog of the app is kept by one activity and shown only in that one. */
    public void showInActivity(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog(activity);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
            onShown(mDialog);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
