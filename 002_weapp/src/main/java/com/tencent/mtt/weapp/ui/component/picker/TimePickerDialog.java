/*
 * Shows a 24-hour TimePicker opened at current, or at the present time when current is empty or
 * not HH:mm. The start and end bounds do not limit the wheel itself. Only getSelectedTime applies
 * them, by clamping the time it reads back.
 */
package com.tencent.mtt.weapp.ui.component.picker;

import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.tencent.mtt.weapp.ui.component.picker.base.BasePicker;

import java.util.Calendar;

/**
 * Picks a time of day (HH:mm), starting at current and kept between start and end when given.
 */
public class TimePickerDialog extends BasePicker {
    private final TimePicker picker;
    private final Calendar start;
    private final Calendar end;

    public TimePickerDialog(Context context, String current, String start, String end) {
        super(context);
        this.start = PickerTime.parse(start, "HH:mm");
        this.end = PickerTime.parse(end, "HH:mm");
        picker = new TimePicker(context);
        picker.setIs24HourView(true);
        Calendar at = PickerTime.parse(current, "HH:mm");
        if (at == null) {
            at = Calendar.getInstance();
        }
        picker.setHour(at.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(at.get(Calendar.MINUTE));
    }

    @Override
    protected View createPickerView() {
        return picker;
    }

    public Calendar getSelectedTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.HOUR_OF_DAY, picker.getHour());
        time.set(Calendar.MINUTE, picker.getMinute());
        // Both sides are cleared calendars holding only an hour and minute on the same day, so
        // before and after compare the time of day alone. With a start of 09:00, a pick of 08:30
        // returns the stored start calendar itself.
        if (start != null && time.before(start)) {
            return start;
        }
        if (end != null && time.after(end)) {
            return end;
        }
        return time;
    }
}
