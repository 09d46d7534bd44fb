// Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.OnSelectListener): told which item of an
// attach list was tapped.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
