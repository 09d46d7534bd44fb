// Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.SimpleCallback): a popup's life-cycle
// callback; onCreated runs once the popup's views exist and its onCreate has run.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    public void onCreated() {
    }
}
