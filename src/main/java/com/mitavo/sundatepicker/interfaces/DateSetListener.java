/*
 * Callback that delivers a picked date under an int id, as an optional Calendar plus day, month
 * and year.
 */
package com.mitavo.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

public interface DateSetListener {
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
