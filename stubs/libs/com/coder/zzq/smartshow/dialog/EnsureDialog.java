// Stand-in for SmartShow's EnsureDialog (com.coder.zzq.smartshow.dialog): an AlertDialog with a message,
// a cancel button and a confirm button that reports to its DialogBtnClickListener.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

/**
 * Builds the AlertDialog from these settings only on its first show, as SmartDialog keeps the
 * dialog it made; only the cancel colour is read again on each show.
 */
public class EnsureDialog extends SmartDialog {

    private String mMessage;
    private String mCancelLabel = "取消";
    private int mCancelColorRes;
    private String mConfirmLabel;
    private DialogBtnClickListener mConfirmListener;

    public EnsureDialog message(String message) {
        mMessage = message;
        return this;
    }

    public EnsureDialog cancelBtn(String label, int colorRes) {
        mCancelLabel = label;
        mCancelColorRes = colorRes;
        return this;
    }

    public EnsureDialog confirmBtn(String label, DialogBtnClickListener listener) {
        mConfirmLabel = label;
        mConfirmListener = listener;
        return this;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(mMessage)
                .setNegativeButton(mCancelLabel, null)
                .setPositiveButton(mConfirmLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mConfirmListener.onBtnClick(EnsureDialog.this, which, null);
                    }
                })
                .create();
    }

    @Override
    protected void onShown(Dialog dialog) {
        if (mCancelColorRes != 0) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(dialog.getContext(), mCancelColorRes));
        }
    }
}
