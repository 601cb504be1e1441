// Stand-in for Play services' GooglePlayServicesRepairableException (Play services are not on any
// machine here). PlacePicker.IntentBuilder.build declares it as the real one does; the stand-in
// has nothing to repair, so nothing throws it.
package com.google.android.gms.common;

/**
 * The real exception carries a status code and a repair Intent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
