/*
 * Builds a DatePicker with its calendar view hidden, limits it to the start and end dates that
 * parse as yyyy-MM-dd, and opens it on current or, when current is empty or unparseable, on today.
 * BasePicker places that view in the dialog, and getSelectedDate reads the chosen day back after a
 * confirm.
 */
package com.tencent.mtt.weapp.ui.component.picker;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.tencent.mtt.weapp.ui.component.picker.base.BasePicker;

import java.util.Calendar;

/**
 * Picks a date between start and end (yyyy-MM-dd, either may be empty), starting at current.
 */
public class DatePickerDialog extends BasePicker {
    private final DatePicker picker;

    public DatePickerDialog(Context context, String current, String start, String end) {
        super(context);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        Calendar from = PickerTime.parse(start, "yyyy-MM-dd");
        Calendar to = PickerTime.parse(end, "yyyy-MM-dd");
        if (from != null) {
            picker.setMinDate(from.getTimeInMillis());
        }
        if (to != null) {
            picker.setMaxDate(to.getTimeInMillis());
        }
        Calendar at = PickerTime.parse(current, "yyyy-MM-dd");
        if (at == null) {
            at = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based, as updateDate expects, so a current of "2024-05-06" opens
        // the picker at (2024, 4, 6).
        picker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected View createPickerView() {
        return picker;
    }

    public Calendar getSelectedDate() {
        Calendar date = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of the picked day rather than
        // carrying the present time of day.
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return date;
    }
}
