/*
 * Shows the signed-in user's stored profile in a support-library fragment and posts edits to the
 * server. onCreateView reads the single local user row through SQLiteHandler and branches on
 * SessionManager. When logged in, it fills the name field, sex radio group, phone label and linked
 * area and city spinners; otherwise it shows buttons that open LoginActivity and RegisterActivity.
 * The edit button gathers the current widget values and passes them to UpdateUserProfile, which
 * sends them through the shared Volley queue of AppControllerANDfonts. Fields such as inputArea,
 * inputCity, Persons, MeliCode, uid and loading are shared between the view setup, the listeners
 * and the Volley callbacks. On a successful save the callbacks rewrite those fields and the local
 * row.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * All working state lives in fields rather than locals. The anonymous listeners built in
 * onCreateView and the Volley callbacks built in UpdateUserProfile run after those methods return,
 * and they read and update that state.
 */
public class UserProfileFragment extends Fragment {


    /**
     * The editable name field. It is disabled with btnEdite and radioSexGroup while a save is in
     * flight, and every callback path of UpdateUserProfile enables it again.
     */
    EditText Fname;
    RadioButton radioMale;
    RadioButton radioFemale;
    /**
     * Created in onCreateView. It is read when the view is built and again on each edit click, and
     * the success callback rewrites it.
     */
    private SQLiteHandler db;
    /**
     * Holds whichever progress dialog is current: first the one opened while the view is built,
     * then a new one for each edit click. The response, parse-failure and error paths dismiss it.
     */
    ProgressDialog loading;
    TextView TVphoneNumber;
    /**
     * Persons carries the sex code sent to the server: "0" for the male button and "1" for the
     * female one, the same codes onCreateView reads from storage. uid starts as the literal text
     * "null" and MeliCode as "0". Both are posted as they stand until the stored uid is read and
     * the server returns a MeliCode.
     */
    String Persons, uid = "null", MeliCode = "0";
    Button btnEdite;
    private Spinner citySpinner;
    private RadioGroup radioSexGroup;
    /**
     * Found by the checked id of radioSexGroup. The edit click looks it up again, so the id used
     * reflects the choice at the moment of the tap.
     */
    private RadioButton radioSexButton;
    /**
     * Holds the resource id of the checked radio button, not a 0/1 code. The click handler
     * compares it with R.id.radioMale and R.id.radioFemale to set Persons.
     */
    private int inputPersons;
    /**
     * inputArea and inputCity are what the spinners currently show and what gets posted. Area and
     * City are the values read from the local database and place the area and city spinners at
     * start.
     */
    int inputArea = 0, inputCity = 0, Area = 0, City = 0;

    /**
     * The framework recreates fragments through their public no-argument constructor, so this one
     * must stay, and setup belongs in the lifecycle methods.
     */
    public UserProfileFragment() {
    }

    /**
     * Only delegates to the superclass. All view and data setup happens in onCreateView, because
     * it needs the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container supplies layout parameters, and attachToRoot false leaves attaching to
        // the framework, which adds the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        // The queue comes from the application-wide singleton, the same queue that
        // UpdateUserProfile adds its request to.
        final RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Cancels any pending requests on that shared queue whose tag is this fragment object,
        // before the view sets up new work.
        requestQueue.cancelAll(this);

        // The last two arguments make the dialog determinate and not cancelable by the user, so it
        // stays until code dismisses it. Both branches of the login check below dismiss it before
        // this method returns.
        loading = ProgressDialog.show(getContext(), null, "اندکی صبر  .....", false, false);

        // SqLite database handler
        db = new SQLiteHandler(getContext());

        // Read before the login check. Only the logged-in branch uses it, taking the keys Fname,
        // Persons, PNumber, uid, Area and City.
        HashMap<String, String> user = db.getUserDetails();

        Fname = view.findViewById(R.id.Fname);
        ImageView imageView = view.findViewById(R.id.iv);
        radioMale = view.findViewById(R.id.radioMale);
        radioFemale = view.findViewById(R.id.radioFemale);
        final Spinner areaSpinner = view.findViewById(R.id.Areaspinner);
        citySpinner = view.findViewById(R.id.Cityspinner);
        radioSexGroup = view.findViewById(R.id.radioSex);
        // The stored sex has not been applied yet, so this reads whatever check the layout starts
        // with; getCheckedRadioButtonId gives -1 when nothing is checked. The click handler
        // repeats this lookup before using the button.
        int selectedId = radioSexGroup.getCheckedRadioButtonId();
        radioSexButton = view.findViewById(selectedId);


        TVphoneNumber = view.findViewById(R.id.TVphoneNumber);

        btnEdite = view.findViewById(R.id.btnRegister);
        //btns
        final LinearLayout linerbtns = view.findViewById(R.id.linerbtns);
        final LinearLayout linerREG = view.findViewById(R.id.linerREG);



        // Session manager
        SessionManager session = new SessionManager(getContext());

        // Check if user is already logged in or not
        if (session.isLoggedIn()) {
            // Logged-in users see the edit form in linerREG and not the login and register buttons
            // in linerbtns. The else branch swaps the two.
            linerREG.setVisibility(View.VISIBLE);
            linerbtns.setVisibility(View.GONE);

            Fname.setText(user.get("Fname"));


            // Persons is stored as text. "1" checks the female button and image, "0" the male
            // ones, and any other value leaves the layout's default check and image. Each branch
            // sets the image itself because the change listener is attached only further down, so
            // this check does not reach it.
            if (user.get("Persons").trim().equals("1")) {
                radioSexGroup.check(R.id.radioFemale);
                imageView.setImageResource(R.drawable.female);
            } else if (user.get("Persons").trim().equals("0")) {
                radioSexGroup.check(R.id.radioMale);
                imageView.setImageResource(R.drawable.male);
            }

            // substring(1) drops the first character for display: a stored value of 11 characters
            // shows as 10. The edit click re-reads the full stored value for posting, so the
            // hidden character is still sent.
            TVphoneNumber.setText(user.get("PNumber").substring(1));
            // Replaces the literal "null" default with the stored id. This value is both posted
            // and written back into the local row after a save.
            uid = user.get("uid");

            // Area and City are parsed once and used as list positions: Area is the row in
            // area_array and City the row in that area's city list. They keep these start values
            // for the life of the view and are not changed by a save.
            Area = Integer.parseInt(user.get("Area").trim());
            City = Integer.parseInt(user.get("City").trim());

            // Everything shown so far came synchronously from the local database, so the dialog
            // opened above closes before the view is even returned.
            loading.dismiss();


            // After load, this keeps the image matched to the user's choice. Ids other than the
            // two buttons fall through the switch and change nothing.
            radioSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.radioMale:
                            imageView.setImageResource(R.drawable.male);
                            break;
                        case R.id.radioFemale:
                            imageView.setImageResource(R.drawable.female);
                            break;
                    }
                }
            });


            btnEdite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The controls are disabled and a fresh dialog shown before the request is
                    // built, so a second tap on btnEdite cannot queue another post while one is
                    // pending. Each Volley callback enables them again and dismisses this dialog.
                    Fname.setEnabled(false);
                    btnEdite.setEnabled(false);
                    radioSexGroup.setEnabled(false);
                    loading = ProgressDialog.show(getContext(), null, "اندکی صبر  .....", false, false);


                    // Reads the group's current check again rather than the value found at view
                    // creation, so a change made since then is what gets posted.
                    int selectedId = radioSexGroup.getCheckedRadioButtonId();
                    radioSexButton = view.findViewById(selectedId);
                    inputPersons = radioSexButton.getId();

                    // Maps the button id back to the stored code, mirroring the load step: male
                    // gives "0" and female "1". Persons is not reset beforehand, so it keeps its
                    // previous value unless one of these two ids matches.
                    if (inputPersons == R.id.radioMale) {
                        Persons = "0";
                    } else if (inputPersons == R.id.radioFemale) {
                        Persons = "1";
                    }

                    // Re-reads the local row for the phone number. The post therefore carries the
                    // full stored number, not the shortened label text, and picks up a number
                    // rewritten by an earlier successful save.
                    HashMap<String, String> user = db.getUserDetails();


                    // Arguments in order are uid, the typed name, literal "null" as last name,
                    // Persons, literal "null" as email, the stored phone, MeliCode, then the area
                    // and city indexes. The indexes are turned into decimal text by string
                    // concatenation, so inputArea 7 is posted as "7".
                    UpdateUserProfile(uid,
                            Fname.getText().toString(), "null", Persons, "null", user.get("PNumber"),
                            MeliCode, inputArea + "", inputCity + "");


                }
            });


            // The area list uses spinner_item for both the closed view and the dropdown rows, the
            // same layout every city adapter below uses.
            String[] AreaArray = getResources().getStringArray(R.array.area_array);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                    getContext(), R.layout.spinner_item, AreaArray);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            areaSpinner.setAdapter(spinnerArrayAdapter);
            // The stored index is selected before the listener is attached. The selection the
            // spinner reports after layout is then this index, which fills the city spinner for
            // the stored area and lets the check after the switch restore the stored city.
            areaSpinner.setSelection(Area);
            areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                    // Set before the switch, so the posted area always matches the last reported
                    // position, even for a position that matches no case.
                    inputArea = position;
                    switch (position) {


                        // Every case follows the same steps: load the array for this position,
                        // wrap it in an adapter, set it on citySpinner, and attach a listener that
                        // copies the chosen position into inputCity. A new adapter puts the city
                        // spinner back at its first entry. Setting a new listener replaces the
                        // previous case's one, so only one city listener is ever active.
                        case 0:

                            String[] cityarray = getResources().getStringArray(R.array.azarbaijansharghi_array);
                            final ArrayAdapter<String> city = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray);
                            city.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    // inputCity is a position within the list for the current area
                                    // only. Index 2 in one area's array and index 2 in another's
                                    // are different cities, and the server receives only the pair
                                    // of numbers.
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 1:
                            // Only the array resource differs between cases. The case numbers must
                            // keep matching the order of entries in area_array; reordering either
                            // one without the other posts the wrong area for a given city list.
                            String[] cityarray1 = getResources().getStringArray(R.array.azarbaijangharbi);
                            final ArrayAdapter<String> city1 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray1);
                            city1.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city1);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 2:
                            String[] cityarray2 = getResources().getStringArray(R.array.ardabil);
                            final ArrayAdapter<String> city2 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray2);
                            city2.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city2);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 3:
                            String[] cityarray3 = getResources().getStringArray(R.array.esfahan);
                            final ArrayAdapter<String> city3 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray3);
                            city3.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city3);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 4:
                            String[] cityarray4 = getResources().getStringArray(R.array.alborz);
                            final ArrayAdapter<String> city4 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray4);
                            city4.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city4);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 5:
                            String[] cityarray5 = getResources().getStringArray(R.array.ilam);
                            final ArrayAdapter<String> city5 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray5);
                            city5.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city5);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 6:
                            String[] cityarray6 = getResources().getStringArray(R.array.boshehr);
                            final ArrayAdapter<String> city6 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray6);
                            city6.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city6);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;

                        // Case 7 is the one used by the worked example above: stored Area 7 loads
                        // R.array.tehran before the stored City index is applied.
                        case 7:
                            String[] cityarray7 = getResources().getStringArray(R.array.tehran);
                            final ArrayAdapter<String> city7 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray7);
                            city7.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city7);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 8:
                            String[] cityarray8 = getResources().getStringArray(R.array.chaharmahalbakhtiari);
                            final ArrayAdapter<String> city8 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray8);
                            city8.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city8);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 9:
                            String[] cityarray9 = getResources().getStringArray(R.array.khorasanjnobi);
                            final ArrayAdapter<String> city9 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray9);
                            city9.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city9);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 10:
                            String[] cityarray10 = getResources().getStringArray(R.array.khorasanrazavi);
                            final ArrayAdapter<String> city10 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray10);
                            city10.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city10);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 11:
                            String[] cityarray11 = getResources().getStringArray(R.array.khorasanshomali);
                            final ArrayAdapter<String> city11 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray11);
                            city11.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city11);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 12:
                            String[] cityarray12 = getResources().getStringArray(R.array.khozestan);
                            final ArrayAdapter<String> city12 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray12);
                            city12.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city12);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 13:
                            String[] cityarray13 = getResources().getStringArray(R.array.zanjan);
                            final ArrayAdapter<String> city13 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray13);
                            city13.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city13);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;

                        case 14:
                            String[] cityarray14 = getResources().getStringArray(R.array.semnan);
                            final ArrayAdapter<String> city14 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray14);
                            city14.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city14);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 15:
                            String[] cityarray15 = getResources().getStringArray(R.array.sistanbalochestan);
                            final ArrayAdapter<String> city15 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray15);
                            city15.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city15);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 16:
                            String[] cityarray16 = getResources().getStringArray(R.array.fars);
                            final ArrayAdapter<String> city16 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray16);
                            city16.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city16);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 17:
                            String[] cityarray17 = getResources().getStringArray(R.array.ghazvin);
                            final ArrayAdapter<String> city17 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray17);
                            city17.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city17);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 18:
                            String[] cityarray18 = getResources().getStringArray(R.array.ghom);
                            final ArrayAdapter<String> city18 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray18);
                            city18.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city18);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 19:
                            String[] cityarray19 = getResources().getStringArray(R.array.kordestan);
                            final ArrayAdapter<String> city19 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray19);
                            city19.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city19);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 20:
                            String[] cityarray20 = getResources().getStringArray(R.array.kerman);
                            final ArrayAdapter<String> city20 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray20);
                            city20.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city20);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 21:
                            String[] cityarray21 = getResources().getStringArray(R.array.kermanshah);
                            final ArrayAdapter<String> city21 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray21);
                            city21.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city21);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 22:
                            String[] cityarray22 = getResources().getStringArray(R.array.kahgioleboirahmad);
                            final ArrayAdapter<String> city22 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray22);
                            city22.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city22);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 23:
                            String[] cityarray23 = getResources().getStringArray(R.array.golestan);
                            final ArrayAdapter<String> city23 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray23);
                            city23.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city23);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 24:
                            String[] cityarray24 = getResources().getStringArray(R.array.gilan);
                            final ArrayAdapter<String> city24 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray24);
                            city24.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city24);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 25:
                            String[] cityarray25 = getResources().getStringArray(R.array.lorstan);
                            final ArrayAdapter<String> city25 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray25);
                            city25.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city25);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 26:
                            String[] cityarray26 = getResources().getStringArray(R.array.mazandaran);
                            final ArrayAdapter<String> city26 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray26);
                            city26.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city26);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 27:
                            String[] cityarray27 = getResources().getStringArray(R.array.markazi);
                            final ArrayAdapter<String> city27 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray27);
                            city27.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city27);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 28:
                            String[] cityarray28 = getResources().getStringArray(R.array.hormozgan);
                            final ArrayAdapter<String> city28 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray28);
                            city28.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city28);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 29:
                            String[] cityarray29 = getResources().getStringArray(R.array.hamdan);
                            final ArrayAdapter<String> city29 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray29);
                            city29.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city29);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 30:
                            String[] cityarray30 = getResources().getStringArray(R.array.yazd);
                            final ArrayAdapter<String> city30 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray30);
                            city30.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city30);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                        case 31:
                            // This is the highest case. If area_array holds more than 32 entries,
                            // higher positions match no case: the city spinner keeps the previous
                            // area's list, while inputArea still takes the new position.
                            String[] cityarray31 = getResources().getStringArray(R.array.AllArea);
                            final ArrayAdapter<String> city31 = new ArrayAdapter<>(
                                    getContext(), R.layout.spinner_item, cityarray31);
                            city31.setDropDownViewResource(R.layout.spinner_item);
                            citySpinner.setAdapter(city31);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    inputCity = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            break;


                    }
                    // Restores the stored city only when the reported area equals the stored Area.
                    // Because Area and City keep their start values, going back to the original
                    // area moves the city spinner to the original index again, and its listener
                    // then reports that index into inputCity. For any other area, the new
                    // adapter's first entry stays shown.
                    if (position == Area) citySpinner.setSelection(City);
                }

                // Nothing is done when the selection clears, so inputArea keeps its last reported
                // position.
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else {
            // Logged-out users get no edit, sex or spinner listeners; the stored user map read
            // earlier goes unused. The dialog opened at the start closes here instead.
            linerREG.setVisibility(View.GONE);
            linerbtns.setVisibility(View.VISIBLE);


            loading.dismiss();
        }


        // Both buttons are looked up and wired whatever the login state. Each starts its activity
        // with a plain explicit intent, with no extras or flags.
        Button btnLogin = view.findViewById(R.id.btnLogin);
        Button btnLinkToRegisterScreen = view.findViewById(R.id.btnLinkToRegisterScreen);


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                        LoginActivity.class);
                startActivity(intent);


            }
        });

        btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                        RegisterActivity.class);
                startActivity(intent);
            }
        });

        // The same root view that the click handler closes over to find the checked radio button.
        return view;
    }

    /**
     * Posts the edited profile. On success it replaces the single local user row with what the
     * server returns. The tag is passed to the shared app queue, which onCreateView also takes.
     */
    private void UpdateUserProfile(final String userId, final String firstName,
                                   final String lastName,
                                   final String persons, final String email,
                                   final String phoneNumber, final String meliCode,
                                   final String area, final String city) {
        // Tag used to cancel the request
        String tag_string_req = "req_UpdateUserProfile2";

        // A form POST to the profile-update URL from AppConfig. Volley delivers both the response
        // and error callbacks on the main thread, so they can touch views and show toasts
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_UPDATE_PROFILE_USER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The controls come back before parsing, so every outcome of onResponse leaves
                // them usable again. At this point Fname still names the EditText field; the local
                // String of the same name is declared only inside the success block.
                Fname.setEnabled(true);
                btnEdite.setEnabled(true);
                radioSexGroup.setEnabled(true);


                loading.dismiss();
                try {
                    // The reply is expected to be a JSON object with an integer success and a
                    // string message. On success, message itself holds JSON text that is parsed a
                    // second time. A missing key or bad JSON throws JSONException and goes to the
                    // catch below.
                    JSONObject jObj = new JSONObject(response);

                    int success = jObj.getInt("success");
                    if (success == 1) {

                        String message = jObj.getString("message");
                        JSONObject jObj2 = new JSONObject(message);
                        // This local String shadows the EditText field for the rest of the success
                        // block. That is why the next widget update goes through
                        // UserProfileFragment.this.
                        String Fname = jObj2.getString("Fname");
                        String Lname = jObj2.getString("Lname");
                        String Email = jObj2.getString("Email");
                        String PNumber = jObj2.getString("PNumber");


                        UserProfileFragment.this.Fname.setText(Fname);
                        // The fields are overwritten with the server's values, so the next edit
                        // posts Persons, MeliCode, area and city as the server now holds them. The
                        // radio group and spinners are not moved by this code.
                        Persons = jObj2.getString("Persons");
                        // Same one-character trim as at load: the label hides the first character,
                        // while the full PNumber goes into the local row.
                        TVphoneNumber.setText(PNumber.substring(1));
                        MeliCode = jObj2.getString("MeliCode");
                        inputArea = jObj2.getInt("Area");
                        inputCity = jObj2.getInt("City");

                        // Deleting before adding keeps exactly one user row, which is what
                        // getUserDetails reads on the next load or click. The uid written is this
                        // fragment's field, not a value from the reply.
                        db.deleteUsers();

                        db.addUser(Fname, Lname, Persons, Email, uid, PNumber, MeliCode, inputArea, inputCity);
                        Toast.makeText(getActivity(), "ویرایش شد.", Toast.LENGTH_SHORT).show();

                    } else {

                        // On failure, message is plain text rather than JSON. After trimming, the
                        // code E_U_2 gets its own toast, and any other text gets the same toast
                        // the parse-failure and network paths show.
                        String message = jObj.getString("message");
                        if (message.trim().equals("E_U_2")) {
                            Toast.makeText(getActivity(), "قبلا با این شماره موبایل ثبت نام شده است.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Reached on malformed JSON or a missing key. Here Fname refers to the
                    // EditText field, because the local String is out of scope. The calls below
                    // repeat what the top of onResponse already did.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                    Fname.setEnabled(true);
                    btnEdite.setEnabled(true);
                    radioSexGroup.setEnabled(true);
                    loading.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network failure ends here. The controls come back, the dialog closes and,
                // for the error types below, the message of a failed save is shown.
                Fname.setEnabled(true);
                btnEdite.setEnabled(true);
                radioSexGroup.setEnabled(true);


                loading.dismiss();

                if (error instanceof NetworkError || error instanceof ServerError || error instanceof AuthFailureError
                        || error instanceof ParseError || error instanceof TimeoutError) {
                    // NoConnectionError is a subclass of NetworkError in Volley, so a missing
                    // connection also shows this toast. A VolleyError of a type not listed closes
                    // the dialog and restores the controls without any message.
                    Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Volley calls this when it builds the request body and form-encodes the map. The
            // values are the final arguments captured when UpdateUserProfile was called, so field
            // changes made after queuing do not alter this request.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to update profile url
                Map<String, String> params = new HashMap<>();
                // The keys, capitals included, are exactly what the endpoint receives. They also
                // match the keys the success block reads back from the returned JSON, apart from
                // uid.
                params.put("uid", userId);
                params.put("Fname", firstName);
                params.put("Lname", lastName);
                params.put("Persons", persons);
                params.put("Email", email);
                params.put("PNumber", phoneNumber);
                params.put("MeliCode", meliCode);
                params.put("Area", area);
                params.put("City", city);

                return params;
            }
        };

        // A 20000 ms socket timeout with 0 retries means the POST is sent once; the backoff
        // multiplier has no effect when there are no retries. For example, a server that answers
        // after 25 seconds produces a TimeoutError at 20 seconds, which shows the error toast and
        // enables the controls again.
        int MY_SOCKET_TIMEOUT_MS = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // The policy is set before the request is queued, so the queue applies it to this one
        // request. Other requests on the shared queue keep their own policies.
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
