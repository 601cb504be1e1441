/*
 * Builds a home screen with an area spinner, a city spinner that depends on it, a tappable banner,
 * an auto-cycling image slider and three horizontal rows of provider cards for doctors, lawyers
 * and other providers. onCreateView wires each part in turn, and the spinner listeners then drive
 * the data flow. The chosen area and city positions are saved as strings under "Area" and "City"
 * in the "pref" shared preferences, and three Volley requests read them back into their query
 * strings. Each response empties its row's list, refills it from the JSON array and sets a new
 * CardAdapter, or shows an empty-result card when the array is empty. Category cards and full-list
 * labels open ProviderListActivity with a TAG extra, and sign-up buttons swap in the profile
 * fragment through MainActivity's static fragment manager and navigation bars.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapter;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.MainActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderListActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJson;
import jalrafen.aslani.nobatdehi.nobatdehi.other.TSliderView;

/**
 * Registers itself as the slider's click and page-change listener; of those callbacks only
 * onPageSelected does anything, and it only writes a log line.
 */
public class Main_Fragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * The three row recyclers are assigned in recyclerView(); the city listener and the parse
     * methods switch their visibility, so they must be assigned before any request can return.
     */
    private RecyclerView recyclerViewOther;
    private RecyclerView recyclerViewLawyers;
    private RecyclerView recyclerViewDocters;
    /**
     * Backing lists for the three rows, created once per view in onCreateView; each response
     * empties its list in place and refills it before a new adapter is built on it.
     */
    private List<GetSetItemsJson> listOther;
    private List<GetSetItemsJson> listLawyers;
    private List<GetSetItemsJson> listDocters;
    private List<GetSetItemsJson> listMyArea;
    /**
     * The area spinner's position is what gets stored as "Area"; the city spinner's contents
     * depend on it through SwitchCity, and its position is stored as "City".
     */
    private Spinner areaSpinner;
    private Spinner citySpinner;
    /**
     * Empty-result cards, one per row; a parse method shows its card only when the response array
     * has zero elements, and the city listener hides all three before new requests go out.
     */
    private CardView CardVNullOTHER;
    private CardView CardVNullLAWER;
    private CardView CardVNullDR;
    /**
     * Message texts that both spinner listeners rewrite from the selected area and city names;
     * unlike the other view fields these are package-private.
     */
    TextView TVnullDR;
    TextView TVnullLawer;
    TextView TVnullOTHER;
    private SliderLayout MainSlider;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned root is attached to the container by the
        // fragment machinery rather than here.
        View x = inflater.inflate(R.layout.main_fragment, null);
        listOther = new ArrayList<>();
        listLawyers = new ArrayList<>();
        listDocters = new ArrayList<>();
        listMyArea = new ArrayList<>();
        // The three message views are found first because the spinner listeners added just below
        // write to them.
        TVnullDR = x.findViewById(R.id.TVnullDR);
        TVnullLawer = x.findViewById(R.id.TVnullLawer);
        TVnullOTHER = x.findViewById(R.id.TVnullOTHER);
        // AreaSppiner assigns both spinner fields, so it has to run before CitySppiner attaches a
        // listener to citySpinner; the cards and recyclers the listeners use are assigned further
        // down, which works because the listeners only run after this method has returned.
        AreaSppiner(x);
        CitySppiner();
        bnaer(x);
        category(x);
        FullList(x);
        slider(x);
        // Recycler fields and their layout managers are set here, before any response can reach
        // the parse methods that fill them.
        recyclerView(x);
        // Runs once per view creation, before the spinner listeners have fired, so it only affects
        // requests still pending under this same fragment instance from an earlier view of it.
        cancelRequestQueue();
        // Assigns the three empty-result card fields and hides them; the city listener and the
        // parse methods both read these fields later.
        NullProvider(x);
        return x;
    }

    /**
     * Attaches the city listener, which is where provider data is actually requested: each
     * selection stores the city position, hides every row and empty card, sends the three row
     * requests and rewrites the message texts. It expects AreaSppiner to have assigned citySpinner
     * and areaSpinner already.
     */
    private void CitySppiner() {
        // Reassigns MainActivity's static preferences handle to the private "pref" file; every
        // read and write of "Area" and "City" in this class goes through that static field.
        MainActivity.sharedpreferencesLocaiton = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // While the new requests are in flight the cards are GONE and the recyclers
                // INVISIBLE; each parse method later shows either its recycler or its empty card
                // depending on the array length.
                CardVNullDR.setVisibility(View.GONE);
                CardVNullLAWER.setVisibility(View.GONE);
                CardVNullOTHER.setVisibility(View.GONE);
                recyclerViewDocters.setVisibility(View.INVISIBLE);
                recyclerViewLawyers.setVisibility(View.INVISIBLE);
                recyclerViewOther.setVisibility(View.INVISIBLE);
                // The position is saved as a decimal string, for example the third city gives "2";
                // it is applied before the requests below because each of them reads "City" back
                // from preferences to build its URL.
                SharedPreferences.Editor editorCity = MainActivity.sharedpreferencesLocaiton.edit();
                editorCity.putString("City", i + "");
                editorCity.apply();
                // The three requests are independent and their responses may arrive in any order;
                // each one touches only its own list, recycler and empty card.
                getAllOTHERDataLIMIT();
                getAllLawyersLIMIT();
                getAllDoctersLIMIT();
                // The displayed names of the current area and city come from the string-array
                // adapters and go into three messages, one per provider kind.
                String Areaa = areaSpinner.getSelectedItem().toString();
                String Cityy = citySpinner.getSelectedItem().toString();
                TVnullDR.setText("تاکنون در استان " + Areaa +
                        " شهر " + Cityy + " هیچ پزشکی ثبت نام ننموده است.");
                TVnullLawer.setText("تاکنون در استان " + Areaa +
                        " شهر " + Cityy + " هیچ وکیلی ثبت نام ننموده است.");
                TVnullOTHER.setText("تاکنون در استان " + Areaa +
                        " شهر " + Cityy + " هیچ خدمت دهنده ای ثبت نام ننموده است.");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Makes the banner open an external link with whatever app handles ACTION_VIEW for that URI,
     * and loads the banner picture into the same ImageView through Picasso.
     */
    private void bnaer(View x) {
        ImageView baner = (ImageView) x.findViewById(R.id.baner);
        baner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = AppConfig.URL_Do2taSite;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // Picasso scales the downloaded picture to fill 804 by 405 pixels and crops the overflow
        // around the centre; centerCrop relies on the resize call for its target size.
        Picasso.with(getContext())
                .load(AppConfig.URL_Baner1)
                .resize(804, 405)
                .centerCrop()
                .into(baner);
    }

    /**
     * Hides the three empty-result cards until a response says otherwise, and wires three share
     * buttons and three sign-up buttons; the three buttons of each kind behave identically.
     */
    private void NullProvider(View x) {
        CardVNullDR = x.findViewById(R.id.CardVNullDR);
        CardVNullLAWER = x.findViewById(R.id.CardVNullLAWER);
        CardVNullOTHER = x.findViewById(R.id.CardVNullOTHER);
        CardVNullDR.setVisibility(View.GONE);
        CardVNullLAWER.setVisibility(View.GONE);
        CardVNullOTHER.setVisibility(View.GONE);
        /////////////buttons
        Button btnSignUp1 = x.findViewById(R.id.btnSignUp1);
        Button btnSignUp2 = x.findViewById(R.id.btnSignUp2);
        Button btnSignUp3 = x.findViewById(R.id.btnSignUp3);
        Button btnShare1 = x.findViewById(R.id.btnShare1);
        Button btnShare2 = x.findViewById(R.id.btnShare2);
        Button btnShare3 = x.findViewById(R.id.btnShare3);
        //share
        btnShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "اپلیکیشن رایگان نوبت دهی");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "معرفی به دوستان"));
            }
        });
        btnShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "اپلیکیشن رایگان نوبت دهی");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "معرفی به دوستان"));
            }
        });
        btnShare3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "اپلیکیشن رایگان نوبت دهی");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/jalrafen.aslani.nobatdehi/?l=fa");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "معرفی به دوستان"));
            }
        });
        //ثبت نام
        btnSignUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = MainActivity.mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, new ProviderProfileFragment()).commit();
                // The bottom bars are swapped by hand: navigation is hidden, navigation2 shown and
                // its profile tab selected, which relies on MainActivity having set these static
                // fields before the button can be pressed.
                MainActivity.navigation.setVisibility(View.GONE);
                MainActivity.navigation2.setVisibility(View.VISIBLE);
                MainActivity.navigation2.setSelectedItemId(R.id.tab_profile);
            }
        });
        btnSignUp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = MainActivity.mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, new ProviderProfileFragment()).commit();
                MainActivity.navigation.setVisibility(View.GONE);
                MainActivity.navigation2.setVisibility(View.VISIBLE);
                MainActivity.navigation2.setSelectedItemId(R.id.tab_profile);
            }
        });
        btnSignUp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = MainActivity.mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, new ProviderProfileFragment()).commit();
                MainActivity.navigation.setVisibility(View.GONE);
                MainActivity.navigation2.setVisibility(View.VISIBLE);
                MainActivity.navigation2.setSelectedItemId(R.id.tab_profile);
            }
        });
    }

    /**
     * Fills the area spinner from area_array, restores the stored area position, and adds a touch
     * listener that resets the city and an item listener that reloads the city list for the chosen
     * area.
     */
    private void AreaSppiner(View x) {
        MainActivity.sharedpreferencesLocaiton = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        areaSpinner = (Spinner) x.findViewById(R.id.Areaspinner);
        citySpinner = (Spinner) x.findViewById(R.id.Cityspinner);
        String[] AreaArray = getResources().getStringArray(R.array.area_array);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, AreaArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        areaSpinner.setAdapter(spinnerArrayAdapter);
        // The stored position is a string; "31" is the default when nothing has been stored yet,
        // which SwitchCity maps to the AllArea list. Integer.parseInt throws NumberFormatException
        // if the stored text is not a whole number.
        String Areaa = MainActivity.sharedpreferencesLocaiton.getString("Area", "31");
        areaSpinner.setSelection(Integer.parseInt(Areaa));
        //reset city
        areaSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SharedPreferences.Editor editorCity = MainActivity.sharedpreferencesLocaiton.edit();
                editorCity.putString("City", "0");
                editorCity.apply();
                citySpinner.setSelection(0);
                return false;
            }
        });
        //how to switch city by area
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // SwitchCity installs the city list for this area first, then the stored City
                // position is selected in it. Example: on launch with Area "5" and City "2"
                // stored, the ilam list is loaded and its third entry selected.
                SwitchCity(position);
                citySpinner.setSelection(Integer.parseInt(MainActivity.sharedpreferencesLocaiton.getString("City", "0")));
                //set area
                SharedPreferences.Editor editor = MainActivity.sharedpreferencesLocaiton.edit();
                editor.putString("Area", position + "");
                editor.putString("City", "0");
                editor.apply();
                // These messages join the area and city names with a slash, while the city
                // listener's messages place the two names in separate phrases; whichever listener
                // ran last decides the text.
                String Areaa = areaSpinner.getSelectedItem().toString();
                String Cityy = citySpinner.getSelectedItem().toString();
                TVnullDR.setText("تاکنون در " + Areaa + "/" + Cityy +
                        " هیچ پزشکی ثبت نام نکرده است.");
                TVnullLawer.setText("تاکنون در " + Areaa + "/" + Cityy +
                        " هیچ وکیلی ثبت نام نکرده است.");
                TVnullOTHER.setText("تاکنون در " + Areaa + "/" + Cityy +
                        " هیچ خدمت دهنده ای ثبت نام نکرده است.");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Picks the city string-array for an area position and sets it on the city spinner through a
     * new adapter that uses spinner_item for both the closed view and the drop-down rows.
     * Positions 0 to 31 have to line up with the order of area_array; any other position matches
     * no case and leaves the current city adapter in place.
     */
    private void SwitchCity(int position) {
        String[] cityarray;
        ArrayAdapter<String> cityArrayAdapter;
        switch (position) {
            // Example: area position 7 loads the tehran array, and a stored City of "0" then
            // selects its first entry.
            case 0:
                cityarray = getResources().getStringArray(R.array.azarbaijansharghi_array);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 1:
                cityarray = getResources().getStringArray(R.array.azarbaijangharbi);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 2:
                cityarray = getResources().getStringArray(R.array.ardabil);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 3:
                cityarray = getResources().getStringArray(R.array.esfahan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 4:
                cityarray = getResources().getStringArray(R.array.alborz);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 5:
                cityarray = getResources().getStringArray(R.array.ilam);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 6:
                cityarray = getResources().getStringArray(R.array.boshehr);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 7:
                cityarray = getResources().getStringArray(R.array.tehran);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 8:
                cityarray = getResources().getStringArray(R.array.chaharmahalbakhtiari);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 9:
                cityarray = getResources().getStringArray(R.array.khorasanjnobi);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 10:
                cityarray = getResources().getStringArray(R.array.khorasanrazavi);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 11:
                cityarray = getResources().getStringArray(R.array.khorasanshomali);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 12:
                cityarray = getResources().getStringArray(R.array.khozestan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 13:
                cityarray = getResources().getStringArray(R.array.zanjan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 14:
                cityarray = getResources().getStringArray(R.array.semnan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 15:
                cityarray = getResources().getStringArray(R.array.sistanbalochestan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 16:
                cityarray = getResources().getStringArray(R.array.fars);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 17:
                cityarray = getResources().getStringArray(R.array.ghazvin);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 18:
                cityarray = getResources().getStringArray(R.array.ghom);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 19:
                cityarray = getResources().getStringArray(R.array.kordestan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 20:
                cityarray = getResources().getStringArray(R.array.kerman);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 21:
                cityarray = getResources().getStringArray(R.array.kermanshah);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 22:
                cityarray = getResources().getStringArray(R.array.kahgioleboirahmad);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 23:
                cityarray = getResources().getStringArray(R.array.golestan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 24:
                cityarray = getResources().getStringArray(R.array.gilan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 25:
                cityarray = getResources().getStringArray(R.array.lorstan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 26:
                cityarray = getResources().getStringArray(R.array.mazandaran);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 27:
                cityarray = getResources().getStringArray(R.array.markazi);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 28:
                cityarray = getResources().getStringArray(R.array.hormozgan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 29:
                cityarray = getResources().getStringArray(R.array.hamdan);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            case 30:
                cityarray = getResources().getStringArray(R.array.yazd);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;
            // Position 31 is also the default "Area" value, so on first use the city spinner shows
            // the AllArea list.
            case 31:
                cityarray = getResources().getStringArray(R.array.AllArea);
                cityArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, cityarray);
                cityArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                citySpinner.setAdapter(cityArrayAdapter);
                break;

        }
    }

    /**
     * Looks up four recycler views and gives each its own horizontal LinearLayoutManager; a layout
     * manager can belong to only one RecyclerView, hence the four separate instances.
     */
    private void recyclerView(View x) {

        recyclerViewOther = (RecyclerView) x.findViewById(R.id.my_recycler_view);
        recyclerViewLawyers = (RecyclerView) x.findViewById(R.id.my_recycler_view2);
        recyclerViewDocters = (RecyclerView) x.findViewById(R.id.my_recycler_view3);
        RecyclerView recyclerViewMYarea = (RecyclerView) x.findViewById(R.id.my_recycler_view4);
        // setHasFixedSize(true) lets RecyclerView assume that adapter changes never alter the
        // view's own size, so it can skip re-measuring itself when the rows are replaced.
        recyclerViewOther.setHasFixedSize(true);
        recyclerViewLawyers.setHasFixedSize(true);
        recyclerViewDocters.setHasFixedSize(true);
        recyclerViewMYarea.setHasFixedSize(true);

        // The third argument, reverseLayout false, keeps the first card at the start edge of each
        // row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ////lawyers
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ////docters
        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ////myarea
        RecyclerView.LayoutManager layoutManager4 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewOther.setLayoutManager(layoutManager);
        recyclerViewLawyers.setLayoutManager(layoutManager2);
        recyclerViewDocters.setLayoutManager(layoutManager3);
        recyclerViewMYarea.setLayoutManager(layoutManager4);
    }

    /**
     * Cancels, on the app's one queue, the requests that the provider request methods below
     * tagged with this fragment and that are still on their way.
     */
    private void cancelRequestQueue() {
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.cancelAll(this);
    }

    /**
     * Adds one slide per entry of a three-entry map from a key string to an image URL, then sets
     * the transformer, indicator, description animation and a 4000 ms (4 s) cycle interval.
     * HashMap iteration order is not defined, so the slides are not guaranteed to appear in key
     * order 1, 2, 3.
     */
    private void slider(View x) {
        MainSlider = x.findViewById(R.id.slider);
        HashMap<String, String> url_maps = new HashMap<String, String>();
        url_maps.put("1", AppConfig.URL_Slider1);
        url_maps.put("2", AppConfig.URL_Slider2);
        url_maps.put("3", AppConfig.URL_Slider3);
        for (String name : url_maps.keySet()) {
            // Each slide shows its key as the description and fits its image to the slide; the
            // bundle stores the same key under "extra", where a click handler could read it back.
            TSliderView textSliderView = new TSliderView(getContext());
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);
            MainSlider.addSlider(textSliderView);
        }
        MainSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        MainSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        MainSlider.setCustomAnimation(new DescriptionAnimation());
        MainSlider.setDuration(4000);
        // Registers this fragment for page changes, so onPageSelected receives each new page
        // index.
        MainSlider.addOnPageChangeListener(this);
        // The indicator view from this fragment's layout is attached as the slider's indicator,
        // after the preset settings above.
        MainSlider.setCustomIndicator((PagerIndicator) x.findViewById(R.id.custom_indicator));
    }

    /**
     * Makes four full-list labels open ProviderListActivity; they differ only in the TAG extra,
     * "TagShowALL", "TagShowDocters", "TagShowLawyers" or "TagShowOthrts", whose spelling must
     * match what the receiving activity reads.
     */
    private void FullList(View x) {
        TextView TVFullMyLocation = x.findViewById(R.id.TVFullMyLocation);
        TextView TVDrFullList = x.findViewById(R.id.TVDrFullList);
        TextView TVLAWFullList = x.findViewById(R.id.TVLAWFullList);
        TextView TVOTHERFullList = x.findViewById(R.id.TVOTHERFullList);

        TVFullMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowALL");
                // ActivityOptions.makeCustomAnimation exists from API 16, so the fade-in and
                // fade-out animations are passed only on those versions; older ones start the
                // activity with the default transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
        TVDrFullList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowDocters");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
        TVLAWFullList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowLawyers");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
        TVOTHERFullList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowOthrts");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The three category cards send the same TAG values as the matching full-list labels, so a
     * card and its label start ProviderListActivity with identical extras.
     */
    private void category(View x) {
        CardView DRcat = (CardView) x.findViewById(R.id.DRcat);
        CardView LAWcat = (CardView) x.findViewById(R.id.LAWcat);
        CardView OTHERcat = (CardView) x.findViewById(R.id.OTHERcat);
        DRcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowDocters");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
        LAWcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowLawyers");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
        OTHERcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProviderListActivity.class);
                intent.putExtra("TAG", "TagShowOthrts");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                    startActivity(intent, bundle);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the doctor row for the stored area and city and passes the JSON array to
     * parseDoctersData. Example with nothing stored: the URL is URL_PROVIDERS followed by
     * "?TAG=TagShowDoctersLIMIT&Area=31&City=0". Both values go into the URL as stored, which
     * works because the listeners only ever store digit strings.
     */
    private void getAllDoctersLIMIT() {
        // The preferences handle is fetched again here, so the request reads whatever the city
        // listener has just applied.
        MainActivity.sharedpreferencesLocaiton = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(AppConfig.URL_PROVIDERS
                + "?TAG=TagShowDoctersLIMIT&Area=" + MainActivity.sharedpreferencesLocaiton.getString("Area", "31") +
                "&City=" + MainActivity.sharedpreferencesLocaiton.getString("City", "0"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // This adapter instance is not attached to any view; clearApplications
                        // only empties listDocters, which parseDoctersData then refills.
                        CardAdapter cardAdapter = new CardAdapter(listDocters, getContext());
                        cardAdapter.clearApplications();
                        parseDoctersData(response);
                    }
                }, new Response.ErrorListener() {
            // Every error type lands in an empty branch, so a failed call changes no list or view;
            // the recycler stays INVISIBLE as the city listener left it, and no empty card
            // appears.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // This policy gives a 20000 ms (20 s) socket timeout, zero retries and a backoff multiplier
        // of 1, so a slow or failed call is reported once and is not repeated.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        // The request goes to the app's one queue, tagged with this fragment, so cancelAll(this) in
        // cancelRequestQueue matches it.
        jsonArrayRequest.setTag(this);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Same flow as the doctor request except for the "TagShowLawyersLIMIT" tag, the lawyer list
     * and the lawyer parser; any change to the URL shape or retry policy has to be made in all
     * three request methods.
     */
    private void getAllLawyersLIMIT() {
        MainActivity.sharedpreferencesLocaiton = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(AppConfig.URL_PROVIDERS +
                "?TAG=TagShowLawyersLIMIT&Area=" + MainActivity.sharedpreferencesLocaiton.getString("Area", "31") +
                "&City=" + MainActivity.sharedpreferencesLocaiton.getString("City", "0"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // clearApplications on this throwaway adapter empties listLawyers, so each
                        // response replaces the lawyer row instead of adding to the rows from the
                        // previous city.
                        CardAdapter cardAdapter = new CardAdapter(listLawyers, getContext());
                        cardAdapter.clearApplications();
                        parseLawyersData(response);
                    }
                }, new Response.ErrorListener() {
            // As in the doctor request, no error branch touches the screen; the lawyer row keeps
            // the state the city listener set.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Same 20 s timeout with no retries as the doctor request; the fragment tag lets
        // cancelRequestQueue cancel it while it is pending.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        jsonArrayRequest.setTag(this);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Same flow again with the "TagShowOthrtsLIMIT" tag, feeding the other-providers list and
     * parseOTHERData.
     */
    private void getAllOTHERDataLIMIT() {
        MainActivity.sharedpreferencesLocaiton = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(AppConfig.URL_PROVIDERS
                + "?TAG=TagShowOthrtsLIMIT&Area=" + MainActivity.sharedpreferencesLocaiton.getString("Area", "31") +
                "&City=" + MainActivity.sharedpreferencesLocaiton.getString("City", "0"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Empties listOther before parsing, so the row holds only the providers of
                        // the currently selected area and city.
                        CardAdapter cardAdapter = new CardAdapter(listOther, getContext());
                        cardAdapter.clearApplications();
                        parseOTHERData(response);
                    }
                }, new Response.ErrorListener() {
            // Errors leave the other-providers row and its empty card unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // Same retry policy and fragment tag as the other two request methods.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        jsonArrayRequest.setTag(this);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Turns each element of the response into a GetSetItemsJson, appends it to listDocters and
     * sets a new CardAdapter on the doctor recycler. An empty array shows the empty card and hides
     * the recycler; any other length does the reverse, undoing the INVISIBLE set by the city
     * listener.
     */
    private void parseDoctersData(JSONArray array) {
        if (array.length() == 0) {
            CardVNullDR.setVisibility(View.VISIBLE);
            recyclerViewDocters.setVisibility(View.GONE);
        } else {
            CardVNullDR.setVisibility(View.GONE);
            recyclerViewDocters.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < array.length(); i++) {
            GetSetItemsJson superHero = new GetSetItemsJson();
            // getString throws JSONException when a key is missing; the catch only prints the
            // trace, so the item is still appended, holding just the fields read before the
            // failing key.
            JSONObject json = null;
            try {
                // Keys are read in this order; for example, if "Image3" is missing, the provider
                // ID through Image2 are set and Image3 through Status are not.
                json = array.getJSONObject(i);
                superHero.setProviderID(json.getString("unique_id_Provider"));
                superHero.setUserID(json.getString("unique_id_User"));
                superHero.setTitle(json.getString("Title"));
                superHero.setDescription(json.getString("description"));
                superHero.setImage1Url(json.getString("Image1"));
                superHero.setImage2Url(json.getString("Image2"));
                superHero.setImage3Url(json.getString("Image3"));
                superHero.setImage4Url(json.getString("Image4"));
                superHero.setMNumber(json.getString("MNumber"));
                superHero.setPNumber(json.getString("PNumber"));
                superHero.setLicense(json.getString("License"));
                superHero.setAddress(json.getString("Address"));
                superHero.setGPS(json.getString("GPS"));
                superHero.setStatus(json.getString("Status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Items are appended to the field list, which onResponse has just emptied.
            listDocters.add(superHero);
        }
        // A new adapter is set on every response rather than notifying an existing one, so the row
        // shows the list as it stands after this parse.
        RecyclerView.Adapter adapter = new CardAdapter(listDocters, getContext());
        recyclerViewDocters.setAdapter(adapter);
    }

    /**
     * Lawyer version of the doctor parser: same keys, same empty-array rule and same handling of
     * missing keys, applied to listLawyers, recyclerViewLawyers and CardVNullLAWER.
     */
    private void parseLawyersData(JSONArray array) {
        if (array.length() == 0) {
            CardVNullLAWER.setVisibility(View.VISIBLE);
            recyclerViewLawyers.setVisibility(View.GONE);
        } else {
            CardVNullLAWER.setVisibility(View.GONE);
            recyclerViewLawyers.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < array.length(); i++) {
            // One item per array element, so the row shows exactly array.length() cards, including
            // any partly filled ones.
            GetSetItemsJson superHero = new GetSetItemsJson();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                superHero.setProviderID(json.getString("unique_id_Provider"));
                superHero.setUserID(json.getString("unique_id_User"));
                superHero.setTitle(json.getString("Title"));
                superHero.setDescription(json.getString("description"));
                superHero.setImage1Url(json.getString("Image1"));
                superHero.setImage2Url(json.getString("Image2"));
                superHero.setImage3Url(json.getString("Image3"));
                superHero.setImage4Url(json.getString("Image4"));
                superHero.setMNumber(json.getString("MNumber"));
                superHero.setPNumber(json.getString("PNumber"));
                superHero.setLicense(json.getString("License"));
                superHero.setAddress(json.getString("Address"));
                superHero.setGPS(json.getString("GPS"));
                superHero.setStatus(json.getString("Status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listLawyers.add(superHero);
        }
        // The lawyer recycler gets a fresh adapter after every response, including an empty one,
        // whose recycler is hidden anyway.
        RecyclerView.Adapter adapter = new CardAdapter(listLawyers, getContext());
        recyclerViewLawyers.setAdapter(adapter);
    }

    /**
     * Other-providers version of the same parser, writing to listOther, recyclerViewOther and
     * CardVNullOTHER.
     */
    private void parseOTHERData(JSONArray array) {
        if (array.length() == 0) {
            CardVNullOTHER.setVisibility(View.VISIBLE);
            recyclerViewOther.setVisibility(View.GONE);
        } else {
            CardVNullOTHER.setVisibility(View.GONE);
            recyclerViewOther.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < array.length(); i++) {
            // Each element becomes one card, with the same fourteen keys read in the same order as
            // in the other two parsers.
            GetSetItemsJson superHero = new GetSetItemsJson();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                superHero.setProviderID(json.getString("unique_id_Provider"));
                superHero.setUserID(json.getString("unique_id_User"));
                superHero.setTitle(json.getString("Title"));
                superHero.setDescription(json.getString("description"));
                superHero.setImage1Url(json.getString("Image1"));
                superHero.setImage2Url(json.getString("Image2"));
                superHero.setImage3Url(json.getString("Image3"));
                superHero.setImage4Url(json.getString("Image4"));
                superHero.setMNumber(json.getString("MNumber"));
                superHero.setPNumber(json.getString("PNumber"));
                superHero.setLicense(json.getString("License"));
                superHero.setAddress(json.getString("Address"));
                superHero.setGPS(json.getString("GPS"));
                superHero.setStatus(json.getString("Status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listOther.add(superHero);
        }
        // Replacing the adapter makes the other-providers row show the refilled list in one step.
        RecyclerView.Adapter adapter = new CardAdapter(listOther, getContext());
        recyclerViewOther.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling starts again each time the fragment comes back on screen after onStop.
        MainSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Auto-cycling is stopped when the fragment leaves the screen, so the slider timer does
        // not keep advancing pages while the fragment is stopped; onStart starts it again.
        MainSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Slide clicks arrive here but nothing is done with them; the "extra" key stored in each
     * slide's bundle is not read.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Scroll-progress and scroll-state callbacks are required by ViewPagerEx.OnPageChangeListener
     * and do nothing here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Logs the zero-based index of each page the slider settles on, under the "Slider Demo" tag.
     */
    @Override
    public void onPageSelected(int i) {
        Log.d("Slider Demo", "Page Changed: " + i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
