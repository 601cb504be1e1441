// Stand-in for the Places place picker screen (Play services are not on any machine here): the
// latitude, longitude and address of a place are typed in, and OK returns them as RESULT_OK extras
// that PlacePicker.getPlace reads. The fields and the button carry the tags "latitude",
// "longitude", "address" and "ok".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the Places picker, which chooses a place on a map, this screen takes typed values: OK
 * returns RESULT_OK with the three extras only when both coordinates parse and lie within ±90 and
 * ±180, otherwise the bad field shows an error and the screen stays open, and Back leaves the
 * default RESULT_CANCELED with no extras.
 */
public class PlacePickerActivity extends Activity {
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";
    static final String EXTRA_ADDRESS = "address";

    private EditText latitude;
    private EditText longitude;
    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("انتخاب مکان");
        title.setTextSize(20);
        root.addView(title);

        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(root, EXTRA_LATITUDE, "عرض جغرافیایی", number);
        longitude = field(root, EXTRA_LONGITUDE, "طول جغرافیایی", number);
        address = field(root, EXTRA_ADDRESS, "آدرس", InputType.TYPE_CLASS_TEXT);

        Button ok = new Button(this);
        ok.setText("تایید");
        ok.setTag("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String tag, String label, int inputType) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        root.addView(labelView);
        EditText edit = new EditText(this);
        edit.setTag(tag);
        edit.setInputType(inputType);
        root.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    /** Returns the place when both coordinates are numbers in range; otherwise marks the field. */
    private void pick() {
        Double lat = coordinate(latitude, 90);
        Double lng = coordinate(longitude, 180);
        if (lat == null || lng == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_LATITUDE, lat.doubleValue());
        result.putExtra(EXTRA_LONGITUDE, lng.doubleValue());
        result.putExtra(EXTRA_ADDRESS, address.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
    }

    private static Double coordinate(EditText edit, double limit) {
        try {
            double value = Double.parseDouble(edit.getText().toString().trim());
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // marked below
        }
        edit.setError("عدد بین " + (int) -limit + " و " + (int) limit);
        return null;
    }
}
