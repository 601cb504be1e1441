// Stand-in for Google Maps' GoogleMap (the map renderer needs Play services, which no machine here
// has). It keeps the markers and the camera it is given, so a run can read them back, and has the
// MapView that shows it redrawn.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    View view;

    GoogleMap() {
    }

    /**
     * Returns nothing here; the real addMarker returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    /** The markers added so far, oldest first. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The last camera move, or null before the first. */
    public CameraUpdate getCamera() {
        return camera;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
