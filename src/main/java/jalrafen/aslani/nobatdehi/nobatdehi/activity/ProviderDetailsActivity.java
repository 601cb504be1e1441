/*
 * Fills a provider screen from the launching Intent, loads the provider's services from the server
 * into a list, and places the provider on a map. onCreate reads the extras, hides empty text
 * fields, picks a header placeholder by Status, builds URL_Show_Service and calls getServiceData.
 * getServiceData queues a Volley request tagged with this activity; on success parseServiceData
 * appends items to listSuperHeroes and sets a new adapter, on failure the service card is hidden.
 * onMapReady runs later and reads the GPS value that onCreate stored. The swipe-to-refresh
 * listener reuses URL_Show_Service, so onCreate must set it before any refresh can run.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterServise_providerDetil;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen for one provider. It fills the header from the launch extras, loads the
 * provider's services into a list, and shows a map only when a GPS value is present.
 */
public class ProviderDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    MaterialProgressBar progressbar;
    /**
     * Shared list that parseServiceData appends to and every new adapter is built over; refresh
     * hands it to clearApplications before reloading.
     */
    private List<GetSetItemsJsonService> listSuperHeroes;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout SwipeRefresh;
    /**
     * The field named TextView is hidden when the server returns an empty service array.
     */
    private TextView txtTITLE, TextView;
    private Button buttonMAP;
    private MapView mapView;
    /**
     * pid and uid go into the service URL and uid into the image URL; GPS holds "lat,long" text
     * for onMapReady; URL_Show_Service is built once in onCreate and reused by refresh.
     */
    private String pid = null, uid = null, GPS = null, URL_Show_Service = null;
    private CardView fullCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("نوبتدهی");
        toolbar.setTitleTextColor(Color.WHITE);
        progressbar = (MaterialProgressBar) findViewById(R.id.progressbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GetSetItemsJsonService SuperHeroes1 = new GetSetItemsJsonService();

        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Cancels any queued request tagged with this activity, the tag getServiceData sets.
        requestQueue.cancelAll(this);

        final ImageView slider = (ImageView) findViewById(R.id.slider);

        txtTITLE = (TextView) findViewById(R.id.txtTITLE);
        TextView = (TextView) findViewById(R.id.TextView);
        buttonMAP = (Button) findViewById(R.id.buttonMAP);
        ImageView imageViewShare = (ImageView) findViewById(R.id.ImageViewShare);
        final TextView txtDescr = (TextView) findViewById(R.id.txtDescr);
        final TextView txtNUmber1 = (TextView) findViewById(R.id.txtNUmber1);
        final TextView txtNUmber2 = (TextView) findViewById(R.id.txtNUmber2);
        final TextView txtLicens = (TextView) findViewById(R.id.txtLicens);
        final TextView txtAddress = (TextView) findViewById(R.id.txtAddress);
        SwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);
        //dialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        fullCard = (CardView) findViewById(R.id.fullCard);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewService);
        recyclerView.setHasFixedSize(true);
        // Vertical, non-reversed list of service cards.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        listSuperHeroes = new ArrayList<>();


        // Fresh launch reads every field from the Intent extras. A restored instance reads the
        // same keys from the Intent too, which survives recreation. Only this branch creates the
        // MapView and requests the map.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pid = extras.getString("Pid");
                uid = extras.getString("Uid");
                txtTITLE.setText(extras.getString("Title"));
                txtDescr.setText(extras.getString("Descriptin"));
                txtNUmber1.setText(extras.getString("Mnumber"));
                txtNUmber2.setText(extras.getString("PNumber"));
                txtLicens.setText(extras.getString("License"));
                txtAddress.setText(extras.getString("Address"));
                GPS = extras.getString("GPS");
                // onCreate is passed the null saved state of this branch; onResume is called right
                // away, and getMapAsync later calls onMapReady on this activity.
                mapView = (MapView) findViewById(R.id.map);
                mapView.onCreate(savedInstanceState);
                mapView.onResume();
                mapView.getMapAsync(this);

                // File name is uid plus ".WEBP"; for uid "42" the URL is URL_UPLOAD_IMG followed
                // by "42.WEBP".
                String URL = AppConfig.URL_UPLOAD_IMG + uid + ".WEBP";

                // Each empty field is set to GONE so it takes no space in the layout.
                if (txtTITLE.getText().equals("")) {
                    txtTITLE.setVisibility(View.GONE);
                }
                if (txtDescr.getText().equals("")) {
                    txtDescr.setVisibility(View.GONE);
                }
                if (txtNUmber1.getText().equals("")) {
                    txtNUmber1.setVisibility(View.GONE);
                }
                if (txtNUmber2.getText().equals("")) {
                    txtNUmber2.setVisibility(View.GONE);
                }
                if (txtLicens.getText().equals("")) {
                    txtLicens.setVisibility(View.GONE);
                }
                if (txtAddress.getText().equals("")) {
                    txtAddress.setVisibility(View.GONE);
                }
                // Status must be present, since switching on a null String throws
                // NullPointerException; any value other than "1", "2" or "3" loads no image and
                // the slider keeps its layout content.
                switch (extras.getString("Status")) {
                    case "1":
                        // NO_CACHE and NO_STORE on network and memory make each load fetch the
                        // image again, so a replaced file under the same uid name shows at once;
                        // the placeholder is also the error image, and the result is scaled to
                        // fill 400 by 200 and cropped.
                        Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.docters).error(R.drawable.docters).into(slider);
                        break;
                    case "2":
                        Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.lawyer).error(R.drawable.lawyer).into(slider);
                        break;
                    case "3":
                        Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.motfareghe).error(R.drawable.motfareghe).into(slider);
                        break;
                }

            }
        } else {
            // mapView stays null on this path, so onMapReady never runs, the map and its button
            // keep their layout visibility, and onDestroy skips the map.
            pid = getIntent().getStringExtra("Pid");
            GPS = getIntent().getStringExtra("GPS");
            uid = getIntent().getStringExtra("Uid");
            txtTITLE.setText(getIntent().getStringExtra("Title"));
            txtDescr.setText(getIntent().getStringExtra("Descriptin"));
            txtNUmber1.setText(getIntent().getStringExtra("Mnumber"));
            txtNUmber2.setText(getIntent().getStringExtra("PNumber"));
            txtLicens.setText(getIntent().getStringExtra("License"));
            txtAddress.setText(getIntent().getStringExtra("Address"));
            GPS = getIntent().getStringExtra("GPS");

            String URL = AppConfig.URL_UPLOAD_IMG + uid + ".WEBP";

            if (txtTITLE.getText().equals("")) {
                txtTITLE.setVisibility(View.GONE);
            }
            if (txtDescr.getText().equals("")) {
                txtDescr.setVisibility(View.GONE);
            }
            if (txtNUmber1.getText().equals("")) {
                txtNUmber1.setVisibility(View.GONE);
            }
            if (txtNUmber2.getText().equals("")) {
                txtNUmber2.setVisibility(View.GONE);
            }
            if (txtLicens.getText().equals("")) {
                txtLicens.setVisibility(View.GONE);
            }
            if (txtAddress.getText().equals("")) {
                txtAddress.setVisibility(View.GONE);
            }

            // Same Status-to-placeholder mapping as the launch path.
            switch (getIntent().getStringExtra("Status")) {
                case "1":
                    Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.docters).error(R.drawable.docters).into(slider);
                    break;

                case "2":
                    Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.lawyer).error(R.drawable.lawyer).into(slider);
                    break;

                case "3":
                    Picasso.with(this).load(URL).resize(400, 200).centerCrop().networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.motfareghe).error(R.drawable.motfareghe).into(slider);
                    break;
            }
        }


        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the title and the first phone number on separate lines, followed by a
                // fixed download line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtTITLE.getText().toString() + "\n" + txtNUmber1.getText().toString() + "\nدانلود از کافه بازار\n" + "https://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
                sendIntent.setType("text/plain");
                // createChooser asks the user to pick an app on every share.
                startActivity(Intent.createChooser(sendIntent, "معرفی به دوستان"));
            }
        });

        buttonMAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(ProviderDetailsActivity.this, ProviderMapsActivity.class);
                // GPS is passed on unchanged in its "lat,long" text form, and the title as a
                // String, the type ProviderMapsActivity reads.
                go.putExtra("GPS", GPS);
                go.putExtra("Title", txtTITLE.getText().toString());
                startActivity(go);

            }
        });
        // Stays visible until parseServiceData finishes or the error listener hides it.
        progressbar.setVisibility(View.VISIBLE);

        // Values are joined in as they are, with no encoding; pid "7" and uid "3" give
        // URL_Show_ServiceDetti followed by "?pid=7&uid=3", and a missing extra becomes the text
        // "null".
        URL_Show_Service = AppConfig.URL_Show_ServiceDetti + "?pid=" + pid + "&uid=" + uid;
        getServiceData();


        SwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                // Volley does not deliver callbacks for cancelled requests, so a request still in
                // flight cannot append its result on top of the new one.
                requestQueue.cancelAll(ProviderDetailsActivity.this);

                // This adapter is built only to call clearApplications on the shared list; it is
                // never set on recyclerView, which gets a fresh adapter in parseServiceData.
                CardAdapterServise_providerDetil adapterSer = new CardAdapterServise_providerDetil(listSuperHeroes, ProviderDetailsActivity.this);
                adapterSer.clearApplications();
                progressbar.setVisibility(View.VISIBLE);
                getServiceData();
            }
        });

        txtNUmber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a tel: URI hands the number to another app instead of placing
                // the call, so this screen needs no call permission.
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + txtNUmber1.getText().toString()));
                startActivity(callIntent);

            }
        });
        txtNUmber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + txtNUmber2.getText().toString()));
                startActivity(callIntent);
            }
        });

    }


    /**
     * Sends a GET for URL_Show_Service and expects a JSON array; URL_Show_Service must already be
     * set, and callbacks run on the main thread, so they may touch views directly.
     */
    private void getServiceData() {
        //creating a json array request
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_Show_Service,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        //calling the method to parse json data

                        SwipeRefresh.setRefreshing(false);
                        // The card is shown again here because an earlier failed load may have
                        // hidden it.
                        fullCard.setVisibility(View.VISIBLE);
                        parseServiceData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure clears both loading indicators and hides the whole service
                        // card, so no stale or partial list stays on screen.
                        progressbar.setVisibility(View.GONE);
                        SwipeRefresh.setRefreshing(false);
                        fullCard.setVisibility(View.GONE);
                        String msg = "";
                        // Each error class gets its own numbered message, so a user report shows
                        // which branch ran; a plain VolleyError or any class not listed falls to
                        // the last branch.
                        if (error instanceof NetworkError) {
                            msg = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else if (error instanceof ServerError) {
                            msg = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else if (error instanceof AuthFailureError) {
                            msg = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else if (error instanceof ParseError) {
                            msg = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else if (error instanceof TimeoutError) {
                            msg = "خطای شبکه(۱۵)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else {
                            msg = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        }
                    }
                });
        // single attempt with a 20 second timeout, then add the request to the queue
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        // Tagging with the activity instance is what lets cancelAll(this) in onCreate and refresh
        // find this request.
        jsonArrayRequest.setTag(ProviderDetailsActivity.this);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Uses the app-wide queue from AppControllerANDfonts, so requests outlive nothing but
        // their tag.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Turns each array element into a GetSetItemsJsonService. Keys must match the server exactly,
     * including "TItle". An element missing any key throws JSONException, which is caught per
     * element, so only that item is dropped: with three objects where the second lacks "Price",
     * two items are added. Items are appended to listSuperHeroes, and a new adapter then replaces
     * the old one.
     */
    private void parseServiceData(JSONArray array) {
        if (array.length() == 0) {
            // An empty response hides this view, though the card itself stays visible.
            TextView.setVisibility(View.GONE);
        }

        //traversing through all the object
        for (int i = 0; i < array.length(); i++) {
            try {
                GetSetItemsJsonService SuperHeroes1 = new GetSetItemsJsonService();
                JSONObject json = array.getJSONObject(i);

                SuperHeroes1.setsid(json.getString("unique_id_Service"));
                SuperHeroes1.setpid(json.getString("ID_Service_Provider"));
                SuperHeroes1.setuid(json.getString("ID_User"));
                SuperHeroes1.setTitle(json.getString("TItle"));
                SuperHeroes1.setPrice(json.getString("Price"));
                SuperHeroes1.setTime(json.getString("Time_Srvc"));

                //adding the item to the list
                listSuperHeroes.add(SuperHeroes1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //creating adapter object and setting it to recyclerview
        RecyclerView.Adapter adapterSer = new CardAdapterServise_providerDetil(listSuperHeroes, ProviderDetailsActivity.this);
        recyclerView.setAdapter(adapterSer);
        // Hidden here and not in onResponse, so the bar stays up until the adapter is set.
        progressbar.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the base context before any view is inflated so its font handling
        // applies to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // The map was created and resumed with a fresh launch, so it is released with the screen.
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A literal "null" string and an empty string count as no location, as well as a real
        // null.
        if (GPS != null && !GPS.equals("null") && !GPS.equals("")) {
            mapView.setVisibility(View.VISIBLE);
            buttonMAP.setVisibility(View.VISIBLE);


            // GPS must be two comma-separated decimals; "35.7, 51.4" gives Lat 35.7 and Long 51.4,
            // since parseDouble ignores surrounding spaces. A value with no comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String latlong[] = GPS.split(",");

            double Lat = Double.parseDouble(latlong[0]);
            double Long = Double.parseDouble(latlong[1]);

            LatLng sydney = new LatLng(Lat, Long);
            googleMap.addMarker(new MarkerOptions().position(sydney).title(txtTITLE.getText().toString()));
            // Zoom 16 centres the camera close on the single marker, which carries the title text.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
        } else {
            // With no usable location, the map and the button that opens ProviderMapsActivity are
            // both removed from the layout.
            mapView.setVisibility(View.GONE);
            buttonMAP.setVisibility(View.GONE);
        }

    }
}
