// Stand-in for Play services' GooglePlayServicesNotAvailableException (Play services are not on
// any machine here): thrown by PlacePicker.IntentBuilder.build when no place picker screen is
// declared in the app.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    /**
     * Takes a message here; the real constructor takes an int error code instead.
     */
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
