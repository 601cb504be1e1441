// Stand-in for Google Maps' OnMapReadyCallback (the maps library needs Play services, which no
// machine here has): called with the GoogleMap once a MapView or SupportMapFragment has it ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
