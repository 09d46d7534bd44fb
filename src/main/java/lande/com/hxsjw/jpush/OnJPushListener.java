/*
 * Callback interface with one method, receiverMessage, that takes no arguments and returns
 * nothing.
 */
package lande.com.hxsjw.jpush;

public interface OnJPushListener {

    void receiverMessage();

}
