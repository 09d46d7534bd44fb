// Stand-in for XPopup 1.x (com.lxj.xpopup.enums.PopupAnimation): the show animations a popup can
// be given; only the one the app asks for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromRightTop
}
