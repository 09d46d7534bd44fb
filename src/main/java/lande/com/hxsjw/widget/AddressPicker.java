/*
 * Declares an empty public class in the widget package with no members.
 */
package lande.com.hxsjw.widget;

public class AddressPicker {
}
