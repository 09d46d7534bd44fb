// Stand-in for Android-PickerView's wheel item interface (com.contrarywind.interfaces): an item
// that gives the text an options picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
