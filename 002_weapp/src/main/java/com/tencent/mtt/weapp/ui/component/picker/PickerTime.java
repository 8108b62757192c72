package com.tencent.mtt.weapp.ui.component.picker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the dates and times the pickers are given.
 */
final class PickerTime {

    /** The calendar of the text in the pattern, or null when it is empty or not in it. */
    static Calendar parse(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
