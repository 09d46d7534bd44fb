// Stand-in for SmartShow's SmartDialog (com.coder.zzq.smartshow.dialog): a reusable dialog built on an
// android.app.Dialog over the activity it is shown in.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;

public abstract class SmartDialog {

    private Dialog mDialog;
    private Activity mActivity;

    protected abstract Dialog createDialog(Activity activity);

    /** Called after each show, e.g. to style the buttons of an AlertDialog. */
    protected void onShown(Dialog dialog) {
    }

    public void showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog == null || mActivity != activity) {
            mDialog = createDialog(activity);
            mActivity = activity;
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
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
