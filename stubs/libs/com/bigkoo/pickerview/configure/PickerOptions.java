// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.configure.PickerOptions): the options
// a picker builder gathers for its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle = "";
    public int textColorCenter = Color.BLACK;
    /** In sp. */
    public int textSizeContent = 18;
    public Calendar startDate;
    public Calendar endDate;
}
