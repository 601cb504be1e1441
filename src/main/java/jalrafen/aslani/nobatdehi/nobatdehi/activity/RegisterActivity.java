/*
 * Runs the sign-up screen. It collects a phone number, a first name, two password entries, an
 * optional sex choice and a province-then-city pair from two spinners, then checks them when the
 * register button is pressed and posts them through Volley. The province spinner's listener swaps
 * the city spinner's list and listener, and both listeners write selection indexes into fields
 * that the register click reads later. registerUser shows a progress dialog and sends the form; on
 * a success reply it stores the server's user record through SQLiteHandler and moves to
 * LoginActivity. JSON and Volley failures end in a Snackbar, and the dialog is hidden on every
 * reply path.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lamudi.phonefield.PhoneInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Form state lives in fields shared between callbacks. The spinner listeners fill inputArea and
 * inputCity, and the register click reads those together with the EditText fields and the radio
 * group.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Log tag for the raw server reply and for Volley failures in registerUser.
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Opened in onCreate with the application context. It is used only on a success reply, to
     * insert the user record the server returns.
     */
    private SQLiteHandler db;
    /**
     * Created once in onCreate and made non-cancellable, so the user cannot close it with back
     * while a request is pending. It is opened and closed only through showDialog and hideDialog.
     */
    private ProgressDialog pDialog;
    /**
     * Kept as fields because the register click listener reads their text and sets error markers
     * on them, so it needs them after onCreate has returned.
     */
    private EditText InputPassword, InputPassword2, inputFname;
    /**
     * Selection positions held as strings. For example, choosing the eighth province (position 7)
     * sets inputArea to "7". Both stay null until their spinner's listener first runs, and both
     * are sent as the Area and City form fields.
     */
    private String inputCity, inputArea;
    /**
     * View id of the checked sex radio button, or View.NO_ID when none is checked. It is
     * recomputed on each register click and then mapped to the Persons code.
     */
    private int inputPersons;
    /**
     * Both radio fields are looked up again on every click rather than once in onCreate, so they
     * always reflect the current check state.
     */
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    /**
     * A field rather than a local because each province branch inside the area listener replaces
     * its adapter and its listener.
     */
    private Spinner citySpinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below: toolbar, phone layout, name, spinners,
        // email, both passwords, both buttons and the radio group.
        setContentView(R.layout.activity_register_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title and colour are set on the toolbar after it becomes the support action bar.
        toolbar.setTitle("ثبت نام");
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar navigation button closes this screen, returning to whatever activity started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //input View
        final PhoneInputLayout phoneInputLayout = (PhoneInputLayout) findViewById(R.id.phone_input_layout);
        // Sets the region used when the typed number has no country prefix. The isValid and
        // getPhoneNumber calls in the click handler read the number under this default.
        phoneInputLayout.setDefaultCountry("IR");
        phoneInputLayout.setHint(R.string.EnterNumber);
        // Replaces the up icon with a forward-pointing arrow drawable. Clicks on it are handled by
        // the navigation listener set above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        inputFname = (EditText) findViewById(R.id.Fname);
        final EditText inputLname = (EditText) findViewById(R.id.Lname);
        final Spinner areaSpinner= (Spinner) findViewById(R.id.Areaspinner);
        citySpinner = (Spinner) findViewById(R.id.Cityspinner);
        final EditText inputEmail = (EditText) findViewById(R.id.Email);
        InputPassword = (EditText) findViewById(R.id.password);
        InputPassword2 = (EditText) findViewById(R.id.password2);
        // The last-name and email views stay hidden and their text is never read. The click
        // handler sends fixed values for those two fields instead.
        inputLname.setVisibility(View.GONE);
        inputEmail.setVisibility(View.GONE);

        Button btnRegister = (Button) findViewById(R.id.btnRegister);
        Button btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Non-cancellable, so the dialog stays up until hideDialog runs from a reply callback or
        // from onDestroy.
        pDialog.setCancelable(false);
        // Session manager
        SessionManager session = new SessionManager(getApplicationContext());

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());
        // Check if user is already logged in or not
        if (session.isLoggedIn()) {
            // finish() only schedules the close. The rest of onCreate still runs, so the listeners
            // and adapters are set up even for a logged-in user.
            finish();
        }
        // Register Button Click event
        btnRegister.setOnClickListener(new View.OnClickListener() {
            // Validates in a fixed order: phone, first name, password, confirmation, then whether
            // the two passwords match. Only the first failing check marks its field, and nothing
            // is sent unless all of them pass.
            public void onClick(View view) {
                // validate
                boolean valid = true;
                // Phone validity is checked first. If it fails, the field gets an error and the
                // remaining fields are not examined on this click.
                if (phoneInputLayout.isValid()) {
                    phoneInputLayout.setError(null);
                } else {
                    phoneInputLayout.setError("شماره تلفن اشتباه است.");
                    valid = false;
                }
                if (valid) {
                    // The number as the phone layout returns it. It is passed unchanged to
                    // registerUser as PNumber.
                    String PNumber = phoneInputLayout.getPhoneNumber();
                    // Get selected radio button from radioGroup

                    radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
                    // getCheckedRadioButtonId returns View.NO_ID (-1) when no button in the group
                    // is checked, and findViewById with that id returns null.
                    int selectedId = radioSexGroup.getCheckedRadioButtonId();
                    // Find the radiobutton by returned id
                    radioSexButton = (RadioButton) findViewById(selectedId);
                    // The null check maps an unchecked group to View.NO_ID, so the Persons mapping
                    // below falls through to its default.
                    inputPersons = radioSexButton != null ? radioSexButton.getId() : View.NO_ID;

                    String Fname = inputFname.getText().toString();
                    String Lname = "null";
                    // Persons starts at "2" and is overwritten by the checked button. For example,
                    // radioMale gives "0", radioFemale gives "1", and an unchecked group keeps
                    // "2".
                    String Persons = "2";
                    if(inputPersons==R.id.radioMale)
                        Persons="0";
                    else if(inputPersons==R.id.radioFemale)
                        Persons="1";
                    // Email, like Lname above, is sent as the literal four-letter text "null"
                    // because its view is hidden.
                    String Email = "null";
                    // Both password texts are read raw. Their emptiness is tested untrimmed, so a
                    // field holding only spaces passes the empty check.
                    String Password = InputPassword.getText().toString();
                    String Password2 = InputPassword2.getText().toString();
                    // MeliCode is always sent as "0"; no view on this screen supplies it.
                    String MeliCode="0";
                    // Area and City are copied from the spinner fields at click time, so the
                    // latest selections are sent even if they changed after the last click.
                    String Area=inputArea;
                    String City=inputCity;
                    // Each nested else marks exactly one field. For example, an empty first name
                    // together with an empty password marks only the first-name field.
                    if (!Fname.isEmpty()) {
                        if (!Password.isEmpty()) {
                            if (!Password2.isEmpty()) {
                                // The two entries are compared after trimming, but registerUser
                                // receives the untrimmed Password. For example, "abc " and "abc"
                                // match, and "abc " is what gets posted.
                                if(InputPassword.getText().toString().trim().equals(InputPassword2.getText().toString().trim())){
                                // Reached only after all checks pass. The network call and
                                // progress dialog start here, and nothing else on this screen runs
                                // until a reply arrives.
                                registerUser(Fname, Lname, Persons, Email, Password,PNumber,MeliCode,Area,City);
                            }else{
                                // On a mismatch both password fields get the same error, so the
                                // user sees which pair disagrees.
                                InputPassword.setError("رمز عبور یکسان نیست");
                                InputPassword2.setError("رمز عبور یکسان نیست");
                            }

                            }else {
                                // The confirmation field is marked only when the first password is
                                // non-empty and the confirmation is empty.
                                InputPassword2.setError("الزامی");
                            }
                        }else {
                            InputPassword.setError("الزامی");
                        }
                    }else {
                        // The first-name error is shown whenever the name is empty, whatever the
                        // password fields hold.
                        inputFname.setError("الزامی");
                    }
                } else {
                    // Sets the same phone error as the invalid branch above whenever the phone
                    // check has failed.
                    phoneInputLayout.setError("شماره تلفن اشتباه است.");
                }

            }
        });
        // Link to Login Screen
        btnLinkToLogin.setOnClickListener(new View.OnClickListener() {

            // Opens LoginActivity and finishes this screen, so back from the login screen does not
            // return to a half-filled form.
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),
                        LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        // The province list comes from the area_array resource. Its order fixes the positions 0 to
        // 31 that choose a city list below and that are sent as Area.
        String[] AreaArray = getResources().getStringArray(R.array.area_array);
        // Both the closed spinner and its dropdown rows use the spinner_item layout.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, AreaArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        areaSpinner.setAdapter(spinnerArrayAdapter);
        areaSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener(){
                    // Stores the province position, then loads the matching city list into
                    // citySpinner and attaches a listener that records the city position.
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                        // The empty-string concatenation turns the int position into text, for
                        // example 12 into "12".
                        inputArea=""+position;
                        // The branches cover positions 0 through 31 and differ only in the string
                        // array resource they load. A position above 31 would leave the city
                        // spinner's previous adapter and listener in place.
                        if(position==0){
                            String[] cityarray = getResources().getStringArray(R.array.azarbaijansharghi_array);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            // Each province change attaches a fresh city listener. Every one of
                            // them writes only inputCity, so any earlier listener is simply
                            // replaced.
                            citySpinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener(){
                                 // Records the city position as text, for example the fourth city
                                 // gives "3". inputCity keeps its last value until the city
                                 // spinner reports a selection.
                                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                 // Nothing selected leaves inputCity as it was.
                                 public void onNothingSelected(AdapterView<?> adapterView) { }
                             });
                        }
                        else if(position==1){
                            String[] cityarray = getResources().getStringArray(R.array.azarbaijangharbi);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==2){
                            // The branches from here to position 30 repeat the same four steps
                            // with a different city array. To change how the city list is built,
                            // every branch must be edited alike.
                            String[] cityarray = getResources().getStringArray(R.array.ardabil);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==3){
                            String[] cityarray = getResources().getStringArray(R.array.esfahan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i; }
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==4){
                            String[] cityarray = getResources().getStringArray(R.array.alborz);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==5){
                            String[] cityarray = getResources().getStringArray(R.array.ilam);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==6){
                            String[] cityarray = getResources().getStringArray(R.array.boshehr);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==7){
                            String[] cityarray = getResources().getStringArray(R.array.tehran);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==8){
                            String[] cityarray = getResources().getStringArray(R.array.chaharmahalbakhtiari);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==9){
                            String[] cityarray = getResources().getStringArray(R.array.khorasanjnobi);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==10){
                            String[] cityarray = getResources().getStringArray(R.array.khorasanrazavi);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==11){
                            String[] cityarray = getResources().getStringArray(R.array.khorasanshomali);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==12){
                            String[] cityarray = getResources().getStringArray(R.array.khozestan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==13){
                            String[] cityarray = getResources().getStringArray(R.array.zanjan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==14){
                            String[] cityarray = getResources().getStringArray(R.array.semnan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==15){
                            String[] cityarray = getResources().getStringArray(R.array.sistanbalochestan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==16){
                            String[] cityarray = getResources().getStringArray(R.array.fars);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==17){
                            String[] cityarray = getResources().getStringArray(R.array.ghazvin);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==18){
                            String[] cityarray = getResources().getStringArray(R.array.ghom);
                            ArrayAdapter<String> cityArrayAdapter= new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==19){
                            String[] cityarray = getResources().getStringArray(R.array.kordestan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==20){
                            String[] cityarray = getResources().getStringArray(R.array.kerman);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==21){
                            String[] cityarray = getResources().getStringArray(R.array.kermanshah);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==22){
                            String[] cityarray = getResources().getStringArray(R.array.kahgioleboirahmad);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==23){
                            String[] cityarray = getResources().getStringArray(R.array.golestan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==24){
                            String[] cityarray = getResources().getStringArray(R.array.gilan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==25){
                            String[] cityarray = getResources().getStringArray(R.array.lorstan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==26){
                            String[] cityarray = getResources().getStringArray(R.array.mazandaran);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==27){
                            String[] cityarray = getResources().getStringArray(R.array.markazi);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==28){
                            String[] cityarray = getResources().getStringArray(R.array.hormozgan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==29){
                            String[] cityarray = getResources().getStringArray(R.array.hamdan);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==30){
                            String[] cityarray = getResources().getStringArray(R.array.yazd);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                        else if(position==31){
                            // The last position loads the AllArea array instead of a per-province
                            // list. Its city position is recorded in the same way.
                            String[] cityarray = getResources().getStringArray(R.array.AllArea);
                            ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, cityarray);
                            cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(cityArrayAdapter);
                            citySpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener(){
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {inputCity=""+i;}
                                        public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                        }
                    }
                    // A province spinner with nothing selected leaves inputArea and the city list
                    // unchanged.
                    public void onNothingSelected(AdapterView<?> adapterView) { }
                });


    }
    /**
     * Posts the registration form to the register url
     * */
    private void registerUser( final String Fname, final String Lname, final String Persons, final String Email, final String Password,final String PNumber,final String MeliCode,final String Area,final String City) {
        // Tag of the request in the request queue
        String tag_string_req = "req_register";

        // The message is set before showDialog. showDialog checks isShowing, so a second click
        // during a pending request does not open a second dialog.
        pDialog.setMessage("اندکی صبر ...");
        showDialog();

        // Form POST to AppConfig.URL_REGISTER. The body comes from the getParams override below,
        // and Volley delivers both listeners on the main thread, so they may touch views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Logs the raw reply body before parsing, so a malformed reply is still visible in
                // the log.
                Log.d(TAG, "Register Response: " + response);
                // The dialog is hidden before parsing, so it closes whether the reply succeeds,
                // reports an error or fails to parse.
                hideDialog();

                try {
                    // The JSONObject constructor throws JSONException for a body that is not a
                    // JSON object, which lands in the catch and shows the general error.
                    JSONObject jObj = new JSONObject(response);
                    // A missing or non-boolean "error" key throws JSONException. That is caught
                    // below, logged and shown as the general error.
                    boolean error = jObj.getBoolean("error");
                    // A success reply must contain a "user" object. Any missing key inside it
                    // throws before addUser runs, so no partial row is written.
                    if (!error) {
                        // Registered; store the user in sqlite

                        JSONObject user = jObj.getJSONObject("user");
                        // These locals shadow registerUser's parameters of the same names. What is
                        // stored is therefore the server's copy, not the form's.
                        String uid = user.getString("unique_id");
                        String Fname=user.getString("Fname");
                        String Lname=user.getString("Lname");
                        String Persons=user.getString("Persons");
                        String Email=user.getString("Email");
                        String PNumber=user.getString("PNumber");
                        String MeliCode=user.getString("MeliCode");
                        // Area and City were sent as strings but are read back with getInt.
                        // org.json's getInt also accepts a numeric string such as "7"; non-numeric
                        // text throws JSONException.
                        int Area= user.getInt("Area");
                        int City=user.getInt("City");
                        // Inserting row in user table
                        db.addUser(Fname,Lname,Persons,Email, uid,PNumber,MeliCode,Area,City);

                        // Shows the success toast, opens LoginActivity and finishes this screen.
                        // Back from login therefore skips the registration form.
                        Toast.makeText(RegisterActivity.this, "ثبت نام با موفقیت انجام شد."+"اکنون میتوانید وارد شوید", Toast.LENGTH_SHORT).show();
                        // Launch login activity
                        Intent Go = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(Go);
                        finish();
                    } else {
                        // error_msg is read as a number. A text message here throws JSONException
                        // and gets the general error below.
                        int  value = jObj.getInt("error_msg");
                        // Error code 100 gets its own Snackbar saying the mobile number is already
                        // registered. Every other numeric code gets the general error text.
                        if(value==100) {
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "قبلا با این شماره موبایل ثبت نام کرده اید.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();

                        }
                        else{
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), " خطایی رخ داده  ", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        }
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    // A parse failure shows the same general Snackbar as an unrecognised error
                    // code, after the stack trace is printed.
                    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), " خطایی رخ داده  ", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logs the Volley message, then hides the dialog before choosing the Snackbar
                // text.
                Log.e(TAG, " خخطایی رخ داده : " + volleyError.getMessage());
                hideDialog();
                String message;
                // The instanceof chain picks the first matching type. In Volley, NoConnectionError
                // extends NetworkError, so a missing connection lands in this first branch.
                if(volleyError instanceof NetworkError) {
                    message="خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content),message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
                else if(volleyError instanceof ServerError) {
                    message="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
                else if(volleyError instanceof AuthFailureError) {
                    // AuthFailureError shows the same wording as the network branch; only its
                    // bracketed code at the end differs.
                    message="خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
                else if(volleyError instanceof ParseError) {
                    // A ParseError from Volley shows a retry-later message. It is separate from
                    // the JSONException path inside onResponse.
                    message="اندکی بعد دوباره تلاش کنید.(۱۳)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
                else if(volleyError instanceof TimeoutError) {
                    // With the 20 second timeout and zero retries, one slow request reaches this
                    // branch after about 20 seconds.
                    message="خطای شبکه(۱۵)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
                else{
                    // Any VolleyError not matched above, such as a plain VolleyError, gets the
                    // generic retry-later text.
                    message="اندکی بعد دوباره تلاش کنید.(۱۶)";
                    final Snackbar snackbar =Snackbar.make( findViewById(android.R.id.content),message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                // The keys must match what the register endpoint reads. Area and City carry
                // province and city positions, for example "7" and "3".
                params.put("Fname", Fname);
                params.put("Lname", Lname);
                params.put("Persons", Persons);
                params.put("Email", Email);
                params.put("Password", Password);
                params.put("PNumber", PNumber);
                params.put("MeliCode", MeliCode);
                params.put("Area", Area);
                params.put("City", City);

                return params;
            }
        };
        // 20 second timeout, no retries
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Shows the dialog only if it is not already visible, so repeated calls before a reply arrives
     * leave a single dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only if visible, so calling it from a reply callback and from onDestroy in either
     * order does not dismiss twice.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    // A dialog still showing for a pending registration goes with the screen.
    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library's font injection
        // applies to this screen's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
