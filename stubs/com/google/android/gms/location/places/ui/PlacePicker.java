// Stand-in for Places' PlacePicker (Play services are not on any machine here). The intent it
// builds opens PlacePickerActivity, where a latitude, longitude and address are entered, and
// getPlace reads them back from that screen's result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(activity, PlacePickerActivity.class);
            // The real builder throws this when Play services are missing, not because a screen is
            // undeclared.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                throw new GooglePlayServicesNotAvailableException("PlacePickerActivity is not declared in the manifest");
            }
            return intent;
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        final LatLng latLng = new LatLng(intent.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0));
        final String address = intent.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS);
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
