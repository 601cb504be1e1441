/*
 * Shows the signed-in user's provider profile as an editable form and sends it to the server to
 * register a new provider or update an existing one. When the session is logged in, the form is
 * filled from the locally stored provider row, a MapView marks the saved location, a place picker
 * and a category spinner write the shared GPS and Status fields, and one of two buttons posts
 * everything with Volley. A successful reply replaces the local provider row, and the form is then
 * refilled from that row, so the screen always reflects what the server returned. The shared
 * progress dialog is shown before each post and dismissed on the reply paths, while the inputs
 * stay disabled until a reply arrives. When logged out, only buttons leading to the login and
 * register screens are shown.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lamudi.phonefield.PhoneInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ImageActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderMapsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * Implements OnMapReadyCallback so the fragment itself can be passed to getMapAsync. onMapReady
 * then runs once after the map is created and again after each place the user picks.
 */
public class ProviderProfileFragment extends Fragment implements OnMapReadyCallback {

    private PhoneInputLayout inpMNumber;
    private PhoneInputLayout inpPNumber;
    private EditText inpTitle;
    private EditText inpdescription;
    private EditText inpLicense;
    private EditText inpAddress;
    private Button btnRegister;
    private Button btnEditeRegister;
    private Spinner catgSpinner;
    private SQLiteHandler db;
    /**
     * Holds the text "null" until onCreateView reads the real value from the stored user details.
     * It is sent as the uid parameter and also builds the first image name, uid + ".WEBP".
     */
    private String uid = "null";
    private TextView txtStatus;
    /**
     * Location as "latitude,longitude" text. It is filled from the stored provider row or from the
     * place picker, sent with both posts, and drawn by onMapReady, which skips null, empty and
     * "null".
     */
    private String GPS = "";
    /**
     * Category code sent to the server, set by the spinner listener to "1", "2" or "3" for
     * positions 0 to 2. It keeps its last value for any other position and stays empty if no
     * selection has been reported.
     */
    private String Status = "";
    /**
     * Request code for the place picker. onActivityResult acts only on results that carry this
     * code.
     */
    int PLACE_PICKER_REQUEST = 1;
    /**
     * One progress dialog, reused for every request this fragment sends. It is shown before a post
     * and dismissed on the reply paths or when the form is reloaded.
     */
    private MaterialDialog loding;
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_provider_profile, container, false);
        // Volley's cancelAll(Object) drops queued requests whose tag is this fragment instance
        // before the new view is set up.
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.cancelAll(this);


        try {
            // Indeterminate progress (progress(true, 0)) that the user cannot cancel, so the
            // screen stays blocked until code dismisses it.
            loding = new MaterialDialog.Builder(getContext())
                    .content("اندکی صبر...")
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } catch (RuntimeException e) {
        }
        // The dialog has never been shown at this point, so this leaves it hidden; it is shown
        // only by the two submit handlers.
        loding.dismiss();

        btnRegister = (Button) view.findViewById(R.id.btnProvider);
        btnEditeRegister = (Button) view.findViewById(R.id.btnProviderEdite);
        Button buttonMAP = (Button) view.findViewById(R.id.buttonMAP);
        Button buttonGPS = (Button) view.findViewById(R.id.buttonGPS);
        inpTitle = (EditText) view.findViewById(R.id.edt_Title);
        inpdescription = (EditText) view.findViewById(R.id.edt_description);
        inpLicense = (EditText) view.findViewById(R.id.edt_License);
        inpAddress = (EditText) view.findViewById(R.id.edt_Address);
        catgSpinner = (Spinner) view.findViewById(R.id.Catg);
        Button btnImages = (Button) view.findViewById(R.id.btnImages);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);

        inpMNumber = (PhoneInputLayout) view.findViewById(R.id.edt_MNumberN);
        // With IR as the default country, getPhoneNumber later returns the number in that
        // country's format when the user types no country code.
        inpMNumber.setDefaultCountry("IR");
        inpMNumber.setHint(R.string.PHONENUMBER1);

        inpPNumber = (PhoneInputLayout) view.findViewById(R.id.edt_PNumberN);
        inpPNumber.setDefaultCountry("IR");
        inpPNumber.setHint(R.string.PHONENUMBER2);

        btnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),
                        ImageActivity.class));
            }
        });

        // Opens the local database and keeps it in a field, because getProviderDetFromSQLite and
        // both reply handlers read and write the provider row through it.
        db = new SQLiteHandler(getContext());
        HashMap<String, String> user = db.getUserDetails();
        uid = user.get("uid");

        final LinearLayout linerbtns = (LinearLayout) view.findViewById(R.id.linerbtns);
        final LinearLayout LinearREG = (LinearLayout) view.findViewById(R.id.LinearREG);
        SessionManager session = new SessionManager(getContext());
        // The two branches pick one of two layouts: the registration form (LinearREG) or the login
        // and register buttons (linerbtns). Everything that uses mapView and the form is set up
        // only in the logged-in branch.
        if (session.isLoggedIn()) {
            // Asks for fine location when it is missing, but setup does not wait for the answer:
            // the map and the picker button are wired either way.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                int REQUEST_LOCATION = 1;
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }

            LinearREG.setVisibility(View.VISIBLE);
            linerbtns.setVisibility(View.GONE);

            // Spinner positions 0, 1 and 2 line up with the Status values "1", "2" and "3" in the
            // listener below and with the selections made in getProviderDetFromSQLite.
            String[] AreaArray = getResources().getStringArray(R.array.categories_array);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, AreaArray);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            catgSpinner.setAdapter(spinnerArrayAdapter);

            // Fills the form and GPS from the local row before the map is requested, so the
            // asynchronous onMapReady sees the stored location.
            getProviderDetFromSQLite();
            // Gets the MapView from the XML layout and creates it
            mapView = (MapView) view.findViewById(R.id.map);
            // A MapView needs its host's lifecycle calls forwarded. It is created with the saved
            // state and resumed at once here, and onDestroyView destroys it with the view.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            mapView.getMapAsync(this);


            // Opens the full-screen map with the current GPS text (which may be empty) and the
            // title as typed, not as saved.
            buttonMAP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent go = new Intent(getContext(), ProviderMapsActivity.class);
                    go.putExtra("GPS", GPS);
                    go.putExtra("Title", inpTitle.getText().toString());
                    startActivity(go);
                }
            });
            // Turns the selected position into the category code, e.g. position 1 sets Status to
            // "2". Positions past 2 leave Status as it was, and onNothingSelected changes nothing.
            catgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Status = "1";
                            break;
                        case 1:
                            Status = "2";
                            break;
                        case 2:
                            Status = "3";
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The checks run in order on trimmed text: title, description, mobile number, then
            // address. Only the first empty one gets an error and nothing is sent. License and the
            // second phone number may be empty.
            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String Title = inpTitle.getText().toString().trim();

                    if (!Title.isEmpty()) {
                        final String description = inpdescription.getText().toString().trim();

                        if (!description.isEmpty()) {
                            final String MNumber = inpMNumber.getPhoneNumber().trim();

                            if (!MNumber.isEmpty()) {
                                final String Address = inpAddress.getText().toString().trim();
                                if (!Address.isEmpty()) {
                                    // Shows the blocking dialog and disables the inputs and the
                                    // edit button so the values cannot change while the post is in
                                    // flight. The reply or error handler enables them again.
                                    loding.show();

                                    inpTitle.setEnabled(false);
                                    inpdescription.setEnabled(false);
                                    inpMNumber.setEnabled(false);
                                    inpPNumber.setEnabled(false);
                                    inpLicense.setEnabled(false);
                                    inpAddress.setEnabled(false);
                                    btnEditeRegister.setEnabled(false);

                                    // Title, description, license and address are read again
                                    // untrimmed, though their checks used trimmed text, while both
                                    // phone numbers are trimmed. Image slots two to four are sent
                                    // as the literal text "null". Status and GPS come from the
                                    // shared fields as they are at click time.
                                    regsterProvide(uid, inpTitle.getText().toString(), inpdescription.getText().toString(), uid + ".WEBP", "null", "null", "null", inpMNumber.getPhoneNumber().trim(), inpPNumber.getPhoneNumber().trim(), inpLicense.getText().toString(), inpAddress.getText().toString(), Status, GPS);
                                } else {
                                    inpAddress.setError("آدرس را وارد نمایید.");
                                }
                            } else {
                                inpMNumber.setError("شمار تماس را وارد نمایید.");
                            }
                        } else {
                            inpdescription.setError("توضیحات را وارد نمایید.");
                        }
                    } else {
                        inpTitle.setError("عنوان را وارد نمایید.");
                    }


                }
            });

            // Uses the same validation order and field locking as the register button, but posts
            // to the update endpoint and sends both phone numbers untrimmed.
            btnEditeRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String Title = inpTitle.getText().toString().trim();

                    if (!Title.isEmpty()) {
                        final String description = inpdescription.getText().toString().trim();

                        if (!description.isEmpty()) {
                            final String MNumber = inpMNumber.getPhoneNumber().trim();

                            if (!MNumber.isEmpty()) {
                                final String Address = inpAddress.getText().toString().trim();
                                if (!Address.isEmpty()) {
                                    loding.show();

                                    inpTitle.setEnabled(false);
                                    inpdescription.setEnabled(false);
                                    inpMNumber.setEnabled(false);
                                    inpPNumber.setEnabled(false);
                                    inpLicense.setEnabled(false);
                                    inpAddress.setEnabled(false);
                                    btnEditeRegister.setEnabled(false);


                                    // As on register, the first image name is uid + ".WEBP". Slots
                                    // two to four are sent as the literal text "null".
                                    UpdateProvide(uid, inpTitle.getText().toString(), inpdescription.getText().toString(), uid + ".WEBP", "null", "null", "null", inpMNumber.getPhoneNumber(), inpPNumber.getPhoneNumber(), inpLicense.getText().toString(), inpAddress.getText().toString(), Status, GPS);
                                } else {
                                    inpAddress.setError("آدرس را وارد نمایید.");
                                }
                            } else {
                                inpMNumber.setError("شمار تماس را وارد نمایید.");
                            }
                        } else {
                            inpdescription.setError("توضیحات را وارد نمایید.");
                        }
                    } else {
                        inpTitle.setError("عنوان را وارد نمایید.");
                    }

                }
            });

            // Opens the place picker. startActivityForResult is called on the fragment, so the
            // result comes back to this fragment's onActivityResult with PLACE_PICKER_REQUEST.
            buttonGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    try {
                        // build throws when Google Play services is missing or needs repair. The
                        // catch then shows a short toast and the picker is not opened.
                        startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                    } catch (GooglePlayServicesRepairableException
                            | GooglePlayServicesNotAvailableException e) {
                        Toast.makeText(getActivity(), "این امکان در دستگاه شما فعال نیست.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Logged out: the form is hidden, the map is never created and mapView stays null, and
            // the two buttons only start the login and register activities.
            LinearREG.setVisibility(View.GONE);
            linerbtns.setVisibility(View.VISIBLE);
            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);

            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(),
                            LoginActivity.class);
                    startActivity(i);
                }
            });
            btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(),
                            RegisterActivity.class);
                    startActivity(i);
                }
            });

        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map was created and resumed with this view, so it is released with it. A logged-out
        // view has no map.
        if (mapView != null) mapView.onDestroy();
    }

    /**
     * Loads the local provider row into the form and picks which submit button to show. A PID of
     * "1" leaves the form empty and shows only the register button. Any other PID fills every
     * field and GPS and shows only the edit button. Both reply handlers call this after saving, so
     * it also ends the progress dialog.
     */
    private void getProviderDetFromSQLite() {
        // Dismisses first because this is the last step of a successful post. It has no effect
        // when called from onCreateView.
        loding.dismiss();
        HashMap<String, String> provider = db.getPROVIDERDetails();
        if (provider.get("PID").equals("1")) {
            btnRegister.setVisibility(View.VISIBLE);
            btnEditeRegister.setVisibility(View.GONE);
        } else {

            inpTitle.setText(provider.get("Title"));
            inpdescription.setText(provider.get("description"));
            inpMNumber.setPhoneNumber(provider.get("MNumber"));
            inpPNumber.setPhoneNumber(provider.get("PNumber"));
            inpLicense.setText(provider.get("License"));
            GPS = provider.get("GPS");
            inpAddress.setText(provider.get("Address"));
            // Each category has two codes. "10", "20" and "30" select positions 0, 1 and 2 with
            // the red status text, and "1", "2" and "3" select the same positions with the
            // accent-colored text. Any other code leaves the spinner and the status text
            // unchanged.
            switch (provider.get("Status")) {
                case "10":
                    catgSpinner.setSelection(0);
                    txtStatus.setText("وضعیت حساب کاربری شما در حال بررسی می باشد.برای تایید نهایی باید قسمت برنامه هفتگی و خدمات مورد ارائه خود را نیز تکمیل کنید.");
                    txtStatus.setTextColor(Color.RED);
                    break;
                case "20":
                    catgSpinner.setSelection(1);
                    txtStatus.setText("وضعیت حساب کاربری شما در حال بررسی می باشد.برای تایید نهایی باید قسمت برنامه هفتگی و خدمات مورد ارائه خود را نیز تکمیل کنید.");
                    txtStatus.setTextColor(Color.RED);
                    break;
                case "30":
                    catgSpinner.setSelection(2);
                    txtStatus.setText("وضعیت حساب کاربری شما در حال بررسی می باشد.برای تایید نهایی باید قسمت برنامه هفتگی و خدمات مورد ارائه خود را نیز تکمیل کنید.");
                    txtStatus.setTextColor(Color.RED);
                    break;
                case "1":
                    catgSpinner.setSelection(0);
                    txtStatus.setText("حساب کاربری شما تایید شده است.درصورت ویرایش اطلاعات کاربری به وضعیت در حال بررسی انتقال مییابد .");
                    txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.mdtp_accent_color));
                    break;
                case "2":
                    catgSpinner.setSelection(1);
                    txtStatus.setText("حساب کاربری شما تایید شده است.درصورت ویرایش اطلاعات کاربری به وضعیت در حال بررسی انتقال مییابد .");
                    txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.mdtp_accent_color));
                    break;
                case "3":
                    catgSpinner.setSelection(2);
                    txtStatus.setText("حساب کاربری شما تایید شده است.درصورت ویرایش اطلاعات کاربری به وضعیت در حال بررسی انتقال مییابد .");
                    txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.mdtp_accent_color));
                    break;
            }
            btnRegister.setVisibility(View.GONE);
            btnEditeRegister.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the register form as one POST. Volley calls getParams to build the form body, and the
     * listener reads the JSON reply's integer "success". When it is 1, the object under "message"
     * becomes the new local provider row and the form is reloaded. When it is 0, only the dialog
     * is closed. Any other value, or a reply that is not valid JSON, shows an error toast.
     */
    private void regsterProvide(final String uid, final String Title, final String description, final String Image1, final String Image2, final String Image3, final String Image4, final String MNumber, final String PNumber, final String License, final String Address, final String Status, final String GPS) {
        // Tag used to cancel the request
        String tag_string_req = "req_registerP";


        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER_PROVIDER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Inputs are enabled again before parsing, so they unlock for every reply, valid
                // or not.
                inpTitle.setEnabled(true);
                inpdescription.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpPNumber.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpAddress.setEnabled(true);
                inpLicense.setEnabled(true);
                btnEditeRegister.setEnabled(true);

                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    if (success == 1) {
                        // Here "message" must be a JSON object. The update reply handler instead
                        // reads it as a string and parses that string a second time.
                        JSONObject provider = jObj.getJSONObject("message");

                        String pid = provider.getString("unique_id_Provider");
                        String Title = provider.getString("Title");
                        String description = provider.getString("description");
                        String Image1 = provider.getString("Image1");
                        String Image2 = provider.getString("Image2");
                        String Image3 = provider.getString("Image3");
                        String Image4 = provider.getString("Image4");
                        String MNumber = provider.getString("MNumber");
                        String PNumber = provider.getString("PNumber");
                        String License = provider.getString("License");
                        String Address = provider.getString("Address");
                        String Status = provider.getString("Status");
                        String GPS = provider.getString("GPS");


                        // Replace the stored provider row
                        db.deletProvider();
                        // The argument order passes Status before GPS, the same order the update
                        // handler uses.
                        db.addProvider(pid, Title, description, Image1, Image2, Image3, Image4, MNumber, PNumber, License, Address, Status, GPS);
                        // The row is kept even when the user has left the tab; only the screen is gone.
                        if (!isAdded()) return;

                        Toast.makeText(getActivity(), "اطلاعات شما با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();
                        getProviderDetFromSQLite();
                    } else if (success == 0) {
                        // A "success" of 0 closes the dialog and shows no toast, so the user sees
                        // only the fields unlocking.
                        loding.dismiss();

                    } else {
                        loding.dismiss();

                        // Toasts need an attached activity, so each one after this reply waits on
                        // isAdded. The database work above it runs regardless.
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "خطایی رخ داد.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    loding.dismiss();

                    e.printStackTrace();
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "خطایی رخ داد.", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns early when the fragment is detached, before the dialog is dismissed and
                // before the inputs are enabled again.
                if (!isAdded()) return;
                loding.dismiss();

                Toast.makeText(getActivity(), "خطایی رخ داد.", Toast.LENGTH_SHORT).show();

                inpTitle.setEnabled(true);
                inpdescription.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpPNumber.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpAddress.setEnabled(true);
                inpLicense.setEnabled(true);
                btnEditeRegister.setEnabled(true);

            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("Title", Title);
                params.put("description", description);
                params.put("Image1", Image1);
                params.put("Image2", Image2);
                params.put("Image3", Image3);
                params.put("Image4", Image4);

                params.put("MNumber", MNumber);
                params.put("PNumber", PNumber);
                params.put("License", License);
                params.put("Address", Address);
                params.put("Status", Status);
                params.put("GPS", GPS);
                return params;
            }

        };

        // A 20,000 ms timeout with zero retries: each post goes out once, and a timeout goes
        // straight to the error listener instead of resending the same form.
        RetryPolicy policy = new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sends the edited form as one POST to the update endpoint, with the same fields as
     * regsterProvide. Any "success" other than 1 shows a toast, and network failures are told
     * apart by Volley error type.
     */
    private void UpdateProvide(final String uid, final String Title, final String description, final String Image1, final String Image2, final String Image3, final String Image4, final String MNumber, final String PNumber, final String License, final String Address, final String Status, final String GPS) {
        // Tag used to cancel the request
        String tag_string_req = "req_UpdateProvide4";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_PROVIDER_PROFILE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // These run only after the reply has parsed and "success" has been read. If
                    // either step throws, the catch block enables the inputs instead, but only
                    // while the fragment is attached.
                    inpTitle.setEnabled(true);
                    inpdescription.setEnabled(true);
                    inpMNumber.setEnabled(true);
                    inpPNumber.setEnabled(true);
                    inpMNumber.setEnabled(true);
                    inpAddress.setEnabled(true);
                    inpLicense.setEnabled(true);
                    btnEditeRegister.setEnabled(true);
                    if (success == 1) {
                        String message = jObj.getString("message");
                        // The "message" value is read as a string holding JSON and parsed into its
                        // own object before the provider fields are taken from it.
                        JSONObject jObj2 = new JSONObject(message);
                        String pid = jObj2.getString("unique_id_Provider");
                        String Title = jObj2.getString("Title");
                        String description = jObj2.getString("description");
                        String Image1 = jObj2.getString("Image1");
                        String Image2 = jObj2.getString("Image2");
                        String Image3 = jObj2.getString("Image3");
                        String Image4 = jObj2.getString("Image4");
                        String MNumber = jObj2.getString("MNumber");
                        String PNumber = jObj2.getString("PNumber");
                        String License = jObj2.getString("License");
                        String Address = jObj2.getString("Address");
                        String GPS = jObj2.getString("GPS");
                        String Status = jObj2.getString("Status");

                        // Replace the stored provider row
                        db.deletProvider();
                        db.addProvider(pid, Title, description, Image1, Image2, Image3, Image4, MNumber, PNumber, License, Address, Status, GPS);
                        // The local row is replaced even when the fragment has left the screen;
                        // only the toast and the form reload need it attached.
                        if (!isAdded()) return;

                        Toast.makeText(getActivity(), "ویرایش شد.", Toast.LENGTH_SHORT).show();
                        getProviderDetFromSQLite();
                    } else {
                        loding.dismiss();

                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), " خطایی رخ داده.. ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    loding.dismiss();

                    e.printStackTrace();
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), " خطایی رخ داده.. ", Toast.LENGTH_SHORT).show();

                    inpTitle.setEnabled(true);
                    inpdescription.setEnabled(true);
                    inpMNumber.setEnabled(true);
                    inpPNumber.setEnabled(true);
                    inpMNumber.setEnabled(true);
                    inpAddress.setEnabled(true);
                    inpLicense.setEnabled(true);
                    btnEditeRegister.setEnabled(true);
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                loding.dismiss();
                inpTitle.setEnabled(true);
                inpdescription.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpPNumber.setEnabled(true);
                inpMNumber.setEnabled(true);
                inpAddress.setEnabled(true);
                inpLicense.setEnabled(true);
                btnEditeRegister.setEnabled(true);

                // Each known Volley error type gets its own message with a distinct code in
                // parentheses; any other error falls to the last branch. The inputs are enabled
                // before this, so the form is usable whichever message is shown.
                if (error instanceof NetworkError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    String message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    String message = "خطای شبکه(۱۵)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }

            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("Title", Title);
                params.put("description", description);
                params.put("Image1", Image1);
                params.put("Image2", Image2);
                params.put("Image3", Image3);
                params.put("Image4", Image4);

                params.put("MNumber", MNumber);
                params.put("PNumber", PNumber);
                params.put("License", License);
                params.put("Address", Address);
                params.put("GPS", GPS);
                params.put("Status", Status);
                return params;
            }

        };
        // Same single-attempt, 20-second policy as the register post.
        RetryPolicy policy = new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Only a successful place-picker result is used; a cancelled picker or any other request code
     * is ignored. The address field is overwritten with the place's address, and GPS is rebuilt
     * from its coordinates, e.g. latitude 35.7 and longitude 51.4 give "35.7,51.4".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(getActivity(), data);
            inpAddress.setText(place.getAddress());
            GPS = place.getLatLng().latitude + "," + place.getLatLng().longitude;
            // mapView is set here, because the picker button is wired only in the logged-in branch
            // that also creates the map. Asking for the map again makes onMapReady draw the new
            // point.
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Only a non-empty GPS that is not the text "null" is drawn. Splitting "35.7,51.4" on the
        // comma gives latitude 35.7 and longitude 51.4. The marker is titled with the title
        // field's current text, and the camera is moved to it at zoom level 16.
        if (GPS != null && !GPS.equals("null") && !GPS.equals("")) {
            String[] latlong = GPS.split(",");
            double latitude = Double.parseDouble(latlong[0]);
            double longitude = Double.parseDouble(latlong[1]);
            LatLng smn = new LatLng(latitude, longitude);
            map.addMarker(new MarkerOptions().position(smn).title(inpTitle.getText().toString()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(smn, 16));
        }

    }
}
