// Stand-in for XPopup 1.x (com.lxj.xpopup.core.PopupInfo): the options XPopup.Builder hands to a
// popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isRequestFocus = true;
    public PopupAnimation popupAnimation;
    /** The view an attached popup sits beside or below (atView, watchView). */
    public View atView;
    public SimpleCallback xPopupCallback;
}
