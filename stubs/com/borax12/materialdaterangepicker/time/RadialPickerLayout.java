// Stand-in for the range time picker library's RadialPickerLayout (not served by any registry
// here): the layout holding TimePickerDialog's hour and minute pickers, passed to onTimeSet.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.LinearLayout;

public class RadialPickerLayout extends LinearLayout {
    public RadialPickerLayout(Context context) {
        super(context);
    }
}
