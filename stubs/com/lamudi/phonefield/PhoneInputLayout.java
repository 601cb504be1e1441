// Stand-in for the phone-field library's PhoneInputLayout (not served by any registry here): a
// layout with one phone number field and a line for its error. The number is checked and
// formatted by libphonenumber, reading numbers without a country code as numbers of the default
// country.
package com.lamudi.phonefield;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneInputLayout extends LinearLayout {
    private final EditText editText;
    private final TextView errorView;
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private String defaultCountry = "ZZ";

    public PhoneInputLayout(Context context) {
        this(context, null);
    }

    /**
     * No country selector is shown here; the real layout has a flag spinner that sets the country.
     */
    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    /** The region (ISO code such as "IR") of numbers typed without a country code. */
    public void setDefaultCountry(String countryCode) {
        defaultCountry = countryCode.toUpperCase(Locale.US);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && util.isValidNumber(number);
    }

    /**
     * The number in E.164 form, for example "+989121234567" for "09121234567" typed with default
     * country IR; the typed text as it is (possibly "") when it cannot be read as a number.
     */
    public String getPhoneNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number != null ? util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
                : editText.getText().toString();
    }

    public void setPhoneNumber(String number) {
        editText.setText(number);
    }

    /** Shows the error on the number field and in a line under it; null clears both. */
    public void setError(String error) {
        editText.setError(error);
        errorView.setText(error);
        errorView.setVisibility(error == null ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    private Phonenumber.PhoneNumber parse() {
        try {
            return util.parse(editText.getText().toString(), defaultCountry);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
