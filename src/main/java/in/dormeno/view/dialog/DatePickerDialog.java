/*
 * AlertDialog that embeds a DatePicker with its calendar view hidden and, when OK is pressed,
 * reports only the year and month through OnDateSetListener. Cancel has no listener and only
 * dismisses the dialog. For example, constructing with month 3 starts the picker on March (index
 * 2), and confirming March calls onDateSet(year, 2).
 */
package in.dormeno.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * Dialog for picking a year and month. The month passed in is 1-based (the caller's stored
 * selection) while onDateSet reports DatePicker's 0-based month. The caller bounds the choice
 * through datePicker.setMinDate/setMaxDate before show().
 */
public class DatePickerDialog extends AlertDialog {
    public DatePicker datePicker;
    private OnDateSetListener listener;

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context);
        this.listener = listener;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.init(year, month - 1, day, null);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DatePickerDialog.this.listener != null) {
                    // clearFocus makes the picker commit any value still being typed into one of
                    // its fields before getYear and getMonth read it.
                    datePicker.clearFocus();
                    DatePickerDialog.this.listener.onDateSet(datePicker.getYear(), datePicker.getMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }
}
