/*
 * Shows one location on a Google map. onCreate sets up the toolbar and asks for fine-location
 * permission when it is not granted. It then reads the "GPS" and "Title" extras into fields and
 * requests the map asynchronously. When the map is ready, onMapReady parses GPS as a
 * "latitude,longitude" pair and places a titled marker there at close zoom. The extras have to be
 * read before getMapAsync, because onMapReady depends on those fields.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import jalrafen.aslani.nobatdehi.R;

public class ProviderMapsActivity extends AppCompatActivity implements OnMapReadyCallback {


                                     /**
                                      * Coordinates as "latitude,longitude" text; null, the literal
                                      * text "null" and an empty string each leave the map without
                                      * a marker.
                                      */
                                     private String GPS;
                                     /**
                                      * Marker title, taken from the same intent as GPS.
                                      */
                                     private String Title;
                                    
                                    
                                     @Override
                                     protected void onCreate(Bundle savedInstanceState) {
                                             super.onCreate(savedInstanceState);
                                             setContentView(R.layout.activity_provider_maps);
                                    
                                             // Fixed title with white text; the navigation icon
                                             // finishes the activity.
                                             Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                                             setSupportActionBar(toolbar);
                                             toolbar.setTitle("نقشه");
                                             toolbar.setTitleTextColor(Color.WHITE);
                                             getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
                                             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                             getSupportActionBar().setDisplayShowHomeEnabled(true);
                                             toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         finish();
                                    
                                                     }
                                             });
                                    
                                             // Asks for permission with request code 1; the map is
                                             // requested below whether or not permission is
                                             // granted.
                                             if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                     // Permission is not granted
                                                     int REQUEST_LOCATION = 1;
                                                     ActivityCompat.requestPermissions(this,
                                                                     new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                                     REQUEST_LOCATION);
                                             }
                                    
                                             // Read the location and title to show, from the
                                             // intent on a fresh launch and after recreation alike
                                             if (savedInstanceState == null) {
                                                     Bundle extras = getIntent().getExtras();
                                                     if (extras == null) {
                                                             GPS = null;
                                                             Title = null;
                                                     } else {
                                                             GPS = extras.getString("GPS");
                                                             Title = extras.getString("Title");
                                                    
                                                     }
                                             } else {
                                                     GPS = getIntent().getStringExtra("GPS");
                                                     Title = getIntent().getStringExtra("Title");
                                             }
                                    
                                    
                                             // Registered only after GPS and Title are set;
                                             // getMapAsync calls onMapReady on the main thread
                                             // once the map has loaded.
                                             SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                                             .findFragmentById(R.id.map);
                                             mapFragment.getMapAsync(this);
                                     }

                                     @Override
                                     public void onMapReady(GoogleMap googleMap) {
                                    
                                    
                                             if (GPS != null && !GPS.equals("null") && !GPS.equals("")) {
                                                     // Example: "12.5, 45.25" splits into "12.5" and "
                                                     // 45.25", and parseDouble trims the space, giving
                                                     // latitude 12.5 and longitude 45.25. Text with no
                                                     // comma throws at latlong[1], non-numeric parts
                                                     // throw NumberFormatException, and parts after the
                                                     // second are ignored.
                                                     String[] latlong = GPS.split(",");
                                                     double latitude = Double.parseDouble(latlong[0]);
                                                     double longitude = Double.parseDouble(latlong[1]);
                                                     LatLng sydney = new LatLng(latitude, longitude);
                                                     googleMap.addMarker(new MarkerOptions().position(sydney).title(Title));
                                                     // Zoom 20 is a close street-level view centred on
                                                     // the marker; moveCamera jumps there without
                                                     // animation.
                                                     googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 20));
                                             }
                                     }
                                    
                                    
}
