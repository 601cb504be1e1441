// Stand-in for the range time picker library's TimePickerDialog (not served by any registry here):
// a dialog with a start and an end time, each an hour and a minute picker under its tab title,
// whose OK button calls onTimeSet with both. The pickers carry the tags "hourStart",
// "minuteStart", "hourEnd" and "minuteEnd", the buttons "ok" and "cancel".
// Hours are always picked on a 24-hour dial.
package com.borax12.materialdaterangepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds a dialog with a start and an end column, each an hour and a minute NumberPicker that both
 * open at the time given to newInstance. OK passes the two times to the listener, then dismisses.
 * Cancel goes through onCancel to the optional cancel listener.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener callback;
    private DialogInterface.OnCancelListener onCancelListener;
    private int hour;
    private int minute;
    private String title;
    private String startTab = "Start";
    private String endTab = "End";

    /**
     * is24HourMode is ignored in this stub, so hours always run 0 to 23. The library instead shows
     * a 12-hour dial with AM/PM when the flag is false.
     */
    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        dialog.hour = hourOfDay;
        dialog.minute = minute;
        return dialog;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTabIndicators(String startTitle, String endTitle) {
        startTab = startTitle;
        endTab = endTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setPadding(0, 0, 0, pad);
            root.addView(titleView);
        }

        final RadialPickerLayout pickers = new RadialPickerLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] start = column(pickers, startTab, "Start");
        final NumberPicker[] end = column(pickers, endTab, "End");
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTag("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setTag("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTimeSet(pickers, start[0].getValue(), start[1].getValue(),
                            end[0].getValue(), end[1].getValue());
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    /** Adds one titled column with an hour and a minute picker, both set to the opening time. */
    private NumberPicker[] column(LinearLayout parent, String tabTitle, String tagSuffix) {
        Context context = parent.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tab = new TextView(context);
        tab.setText(tabTitle);
        tab.setTextSize(15);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(tab);
        LinearLayout row = new LinearLayout(context);
        NumberPicker hours = picker(context, 23, hour, "hour" + tagSuffix);
        NumberPicker minutes = picker(context, 59, minute, "minute" + tagSuffix);
        row.addView(hours);
        TextView colon = new TextView(context);
        colon.setText(":");
        row.addView(colon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row.addView(minutes);
        // Hours stay left of minutes in a right-to-left layout too.
        row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        colon.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(row);
        parent.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new NumberPicker[]{hours, minutes};
    }

    private static NumberPicker picker(Context context, int max, int value, String tag) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setTag(tag);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        return picker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
