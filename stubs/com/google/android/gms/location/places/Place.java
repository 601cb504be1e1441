// Stand-in for Places' Place (Play services are not on any machine here): a place picked on
// PlacePickerActivity, as PlacePicker.getPlace returns it.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * The real Place also has getId, getName and further getters.
 */
public interface Place {
    CharSequence getAddress();

    LatLng getLatLng();
}
