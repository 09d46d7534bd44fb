// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView): year, month and
// day columns within the builder's date range (which the app always sets, from today on), starting
// at today; confirming reports the chosen day, moved into the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final Wheel year;
    private final Wheel month;
    private final Wheel day;

    public TimePickerView(PickerOptions options) {
        super(options);
        year = addColumn();
        month = addColumn();
        day = addColumn();
        year.setFormatter(suffix("年"));
        month.setFormatter(suffix("月"));
        day.setFormatter(suffix("日"));
        Calendar today = Calendar.getInstance();
        year.setMinValue(options.startDate.get(Calendar.YEAR));
        year.setMaxValue(options.endDate.get(Calendar.YEAR));
        // Months and days are not narrowed to the range here as they are in the library's wheels,
        // so a day outside the range can be picked and is only moved into it on confirming.
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        Runnable refreshDays = new Runnable() {
            @Override
            public void run() {
                day.setMaxValue(dayOf(year.getValue(), month.getValue(), 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.onChange = refreshDays;
        month.onChange = refreshDays;
        year.setValue(today.get(Calendar.YEAR));
        month.setValue(today.get(Calendar.MONTH) + 1);
        day.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        Calendar chosen = dayOf(year.getValue(), month.getValue(), 1);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        options.timeSelectListener.onTimeSelect(clamp(chosen).getTime(), v);
    }

    /** The day c, moved into the builder's range if it lies before or after it. */
    private Calendar clamp(Calendar c) {
        Calendar first = startOfDay(options.startDate);
        Calendar last = startOfDay(options.endDate);
        return c.before(first) ? first : c.after(last) ? last : c;
    }

    private static Calendar startOfDay(Calendar c) {
        return dayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private static NumberPicker.Formatter suffix(final String unit) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        };
    }
}
