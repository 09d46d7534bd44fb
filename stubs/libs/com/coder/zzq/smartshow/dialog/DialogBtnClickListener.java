// Stand-in for SmartShow's DialogBtnClickListener (com.coder.zzq.smartshow.dialog): a dialog button was clicked.
package com.coder.zzq.smartshow.dialog;

public interface DialogBtnClickListener {

    void onBtnClick(SmartDialog dialog, int which, Object data);
}
