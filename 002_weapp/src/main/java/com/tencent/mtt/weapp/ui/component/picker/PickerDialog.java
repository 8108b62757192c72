package com.tencent.mtt.weapp.ui.component.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.tencent.mtt.weapp.ui.component.picker.base.BasePicker;

import java.util.List;

/**
 * Picks one of the options, starting at the default index.
 */
public class PickerDialog extends BasePicker {
    private final NumberPicker picker;
    private final List<String> options;

    public PickerDialog(Context context, List<String> options, int defaultSelect) {
        super(context);
        this.options = options;
        picker = new NumberPicker(context);
        picker.setDisplayedValues(options.toArray(new String[0]));
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, options.size() - 1));
        picker.setValue(defaultSelect);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    protected View createPickerView() {
        return picker;
    }

    public String getSelectedValue() {
        return options.get(picker.getValue());
    }

    /** The position of the chosen option, which tells apart options of the same text. */
    public int getSelectedIndex() {
        return picker.getValue();
    }
}
