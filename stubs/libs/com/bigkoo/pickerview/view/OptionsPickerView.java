// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): one, two or
// three linked columns (the second lists the items under the first's selection, the third those
// under the first two). An item shows its toString().
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final Wheel wheel1;
    private final Wheel wheel2;
    private final Wheel wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addColumn();
        wheel2 = addColumn();
        wheel3 = addColumn();
        wheel1.onChange = new Runnable() {
            @Override
            public void run() {
                if (options2Items != null) {
                    setItems(wheel2, at(options2Items, wheel1.getValue()));
                }
            }
        };
        wheel2.onChange = new Runnable() {
            @Override
            public void run() {
                if (options3Items != null) {
                    setItems(wheel3, at(at(options3Items, wheel1.getValue()), wheel2.getValue()));
                }
            }
        };
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setItems(wheel1, options1Items);
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
    }

    /** Shows items in the wheel and selects the first, which refreshes the columns after it. */
    private static void setItems(Wheel wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            // Items always show toString() here, while the library first uses getPickerViewText()
            // for items that implement IPickerViewData.
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Each refresh selects the first item, so a later column always restarts at index 0, while
        // the library by default keeps that column's index, limited to the new list's last item.
        wheel.setValue(0);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }
}
