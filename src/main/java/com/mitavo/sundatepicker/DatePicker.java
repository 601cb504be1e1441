package com.mitavo.sundatepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mitavo.sundatepicker.components.DateItem;
import com.mitavo.sundatepicker.interfaces.DateSetListener;

import jalrafen.aslani.nobatdehi.R;

/**
 * Dialog that picks a Jalali date with three number pickers (year, month, day), starting on today.
 * OK passes the date to the listener as day, month, year, with month 1 to 12.
 */
public class DatePicker extends DialogFragment {
    /**
     * Set only through the Builder; nothing here copies these fields into the fragment's
     * arguments.
     */
    private DateSetListener mListener;
    private int mId;
    private int mTheme;
    private boolean mFuture;

    /**
     * Collects the options and copies them into a new picker in build, which is also where the
     * listener is given.
     */
    public static class Builder {
        private int mId;
        private int mTheme;
        private boolean mFuture;

        public Builder() {
        }

        /**
         * The id handed back to the listener, so one listener can tell its pickers apart.
         */
        public Builder id(int id) {
            mId = id;
            return this;
        }

        /**
         * Style resource handed to setStyle in onCreate; 0 leaves the choice to DialogFragment's
         * default.
         */
        public Builder theme(int theme) {
            mTheme = theme;
            return this;
        }

        /**
         * true lets the user pick dates up to a year ahead; false stops the years at this one.
         */
        public Builder future(boolean future) {
            mFuture = future;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            DatePicker picker = new DatePicker();
            picker.mListener = listener;
            picker.mId = mId;
            picker.mTheme = mTheme;
            picker.mFuture = mFuture;
            return picker;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, which is when the style takes effect. STYLE_NO_TITLE
        // drops the title bar.
        setStyle(STYLE_NO_TITLE, mTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        final NumberPicker year = (NumberPicker) view.findViewById(R.id.npYear);
        final NumberPicker month = (NumberPicker) view.findViewById(R.id.npMonth);
        final NumberPicker day = (NumberPicker) view.findViewById(R.id.npDay);

        DateItem today = new DateItem();
        // Years run from last year to this one, or to next year when mFuture; for example, with
        // today in 1405 the range is 1404 to 1405, or 1404 to 1406.
        year.setMinValue(today.getYear() - 1);
        year.setMaxValue(mFuture ? today.getYear() + 1 : today.getYear());
        year.setValue(today.getYear());
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(today.getMonth());
        day.setMinValue(1);
        // The maximum is set before the value, since NumberPicker clamps a value outside its
        // range.
        day.setMaxValue(daysInMonth(year.getValue(), month.getValue()));
        day.setValue(today.getDay());

        // The last day follows the month: 31 in the first six, 30 in the next five, and Esfand
        // 30 in a leap year, else 29.
        NumberPicker.OnValueChangeListener lengthOfMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Shrinking the maximum also clamps the shown day, so day 31 becomes 30 when the
                // month moves to 7.
                day.setMaxValue(daysInMonth(year.getValue(), month.getValue()));
            }
        };
        year.setOnValueChangedListener(lengthOfMonth);
        month.setOnValueChangedListener(lengthOfMonth);

        view.findViewById(R.id.btnPickerOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateItem picked = new DateItem();
                picked.setDate(day.getValue(), month.getValue(), year.getValue());
                // The listener gets the Calendar of the picked day and its Jalali parts, with mId
                // to tell the pickers apart.
                mListener.onDateSet(mId, picked.getCalendar(), picked.getDay(), picked.getMonth(), picked.getYear());
                dismiss();
            }
        });
        return view;
    }

    /**
     * Length of Jalali month 1 to 12 of the given year.
     */
    private static int daysInMonth(int year, int month) {
        if (month < 7) return 31;
        if (month < 12) return 30;
        // Esfand 30 of a common year is the next Farvardin 1.
        return DateItem.toJalali(DateItem.toGregorian(year, 12, 30))[1] == 12 ? 30 : 29;
    }
}
