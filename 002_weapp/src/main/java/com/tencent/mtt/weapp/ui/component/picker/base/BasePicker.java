/*
 * Wraps the subclass's picker view in a dialog. show() builds a vertical layout with the picker
 * above a row holding a cancel and a confirm button, registers the cancel listener and then shows
 * the dialog. Confirm sets a flag, dismisses the dialog and calls onConfirm. The cancel button, or
 * any other cancel of the dialog, calls onCancel unless the flag is set. The subclass's getters
 * are meant to be read inside onConfirm.
 */
package com.tencent.mtt.weapp.ui.component.picker.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A picker dialog: the picker view its subclass makes, over a cancel and a confirm button.
 * Cancelling the dialog any way tells the listener onCancel.
 */
public abstract class BasePicker extends Dialog {

    public interface PickerListener {
        void onConfirm();

        void onCancel();
    }

    private PickerListener listener;
    /**
     * Set only by the confirm button and never reset, so after a confirm this dialog no longer
     * reports a cancel.
     */
    private boolean confirmed = false;

    protected BasePicker(Context context) {
        super(context);
    }

    protected abstract View createPickerView();

    public BasePicker setPickerListener(PickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // The layout is built here rather than in the constructor, so createPickerView runs only
        // when the dialog is shown and after the subclass constructor has made its picker.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createPickerView());
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel() fires the OnCancelListener set below, so this button takes the
                // same path as any other cancel of the dialog.
                cancel();
            }
        });
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so that the cancel listener skips onCancel if it
                // runs after a confirm. onConfirm comes after dismiss, so the listener runs with
                // the dialog already closed.
                confirmed = true;
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Both buttons get width 0 and weight 1, so they split the row evenly whatever their text.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons);
        setContentView(content);
        // The listener is only attached inside show(), so before show() is called there is nothing
        // to report a cancel to the PickerListener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!confirmed && listener != null) {
                    listener.onCancel();
                }
            }
        });
        super.show();
    }
}
