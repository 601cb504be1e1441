/*
 * Lets a provider book a customer into free time slots for a chosen day. The user picks a date in
 * the date picker and fills in a name and a slot length in minutes. Pressing OK fetches that day's
 * existing reservations, and parseReserveData stores them in the shared arrays TRS and TSliceRS.
 * It then starts three concurrent program requests on the same URL, one for each shift. Each reply
 * builds a three-column grid of slots through data, data2 or data3, marking a slot "z1" when a
 * stored reservation overlaps it. Day and DayOFWeek must be set by onDateSet before OK can build
 * its URLs, which is why OK starts out disabled.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitavo.sundatepicker.DatePicker;
import com.mitavo.sundatepicker.components.DateItem;
import com.mitavo.sundatepicker.interfaces.DateSetListener;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserveProvider1;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserveProvider2;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserveProvider3;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Info_reserve;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ManagerCustomersActivity extends AppCompatActivity implements DateSetListener{
    /**
     * Each shift has its own grid and adapter. The fields are reassigned each time a program reply
     * for that shift arrives.
     */
    private RecyclerView recyclerView;
    private CardAdapterReserveProvider1 cardAdapterReserveProvider1;
    private RecyclerView recyclerView2;
    private CardAdapterReserveProvider2 cardAdapterReserveProvider2;
    private RecyclerView recyclerView3;
    private CardAdapterReserveProvider3 cardAdapterReserveProvider3;

    /**
     * These are the booking form fields. Their text is read when OK is pressed and again when each
     * adapter is built. LName is hidden in onCreate, so its text is normally empty when passed on.
     */
    EditText LName,Name,TimeSlice,PNumber;

    private Button btnDate;
    private Button btnOK;



    /**
     * pid and uid come from the local SQLite handler, and sid is a fixed value handed to every
     * adapter. Day and DayOFWeek are set by onDateSet. The TStart/TEnd strings come from the
     * program replies and are read as minutes of the day, since the slot code divides them by 60
     * to get hours.
     */
    String pid,uid,sid, Day, URL_SHOW_RESERVE, URL_SHOW_PROGRAM, daySERVER, DayOFWeek,
            TStart1SERVER,TEnd1SERVER,TStart2SERVER,TEnd2SERVER,TStart3SERVER,TEnd3SERVER;
    LinearLayout linerRecys;
    /**
     * TRS and TSliceRS are parallel arrays holding each reservation's start minute and length in
     * minutes, with index i describing one reservation. TRS is null when the chosen day has no
     * reservations, and the slot builders then mark nothing.
     */
    int[] TRS,TSliceRS;
    /**
     * arrayLength is the number of entries the slot builders scan in TRS and TSliceRS. It is set
     * together with them in parseReserveData.
     */
    int arrayLength;
    private Date mStartDate;//view date


    /**
     * Wires up the form, loads the ids from the local database and opens the date picker at once.
     * Booking can only start after a date has been chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_customers);

        linerRecys= (LinearLayout) findViewById(R.id.linerRecys);

        Name=(EditText)findViewById(R.id.edtName);
        LName=(EditText)findViewById(R.id.edtLName);
        PNumber=(EditText)findViewById(R.id.edtPnumber);
        TimeSlice=(EditText)findViewById(R.id.edtLTimeSlice);
        LName.setVisibility(View.GONE);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnDate = (Button) findViewById(R.id.btnDate);



        // Cancel this activity's requests in the app's queue
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Volley's cancelAll(Object) drops queued requests whose tag equals the given object, here
        // this activity instance.
        requestQueue.cancelAll(this);

        // OK stays disabled until onDateSet runs, so the reserve URL is never built while Day is
        // still null.
        btnOK.setEnabled(false);


        // Sets the default locale to Persian when the activity is created. onConfigurationChanged
        // applies it again after each configuration change.
        setLocale("fa");
        mStartDate=new Date();

        // SqLite database handler
        SQLiteHandler db = new SQLiteHandler(this);
        // pid is read from the provider details under the key "PID", and uid from the user details
        // under "uid". Both go into the program URL, and pid also goes into the reserve URL and
        // every adapter.
        HashMap<String, String> user = db.getPROVIDERDetails();
        pid = user.get("PID");
        HashMap<String, String> user2 = db.getUserDetails();
        uid = user2.get("uid");
        // This fixed value is passed unchanged to all three adapters.
        sid="sabtTavasoteProvider";


        // The date picker opens as soon as the screen is created. The same builder settings are
        // used again by the date button below.
        DatePicker.Builder builder = new DatePicker.Builder()
                .id(R.id.btnDate).theme(R.style.DialogTheme).future(true);
        builder.build(this).show(getSupportFragmentManager(), "");

        // Lets the user change the date later. Each pick calls onDateSet again, which overwrites
        // Day and DayOFWeek.
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker.Builder builder = new DatePicker.Builder()
                        .id(R.id.btnDate).theme(R.style.DialogTheme).future(true);
                builder.build(ManagerCustomersActivity.this).show(getSupportFragmentManager(), "");

            }
        });


        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the name and the slot length are required; the phone field may stay empty.
                // A slot length that passes both checks below is parsed again inside the adapters
                // and slot builders.
                if (!Name.getText().toString().isEmpty() && !TimeSlice.getText().toString().isEmpty()) {

                    // A slice that is no int, such as a number too long for one, is refused like an
                    // empty field.
                    try {
                        Integer.parseInt(TimeSlice.getText().toString());
                    } catch (NumberFormatException e) {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "موارد بالا را تکمیل کنید.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.show();
                        return;
                    }
                    // A slice of 0 would make the slot count divide by zero in
                    // data()/data2()/data3().
                    if (Integer.parseInt(TimeSlice.getText().toString())==0) {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "زمان باید بزرگتر از صفر باشد.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.show();
                        return;
                    }
                    // Clears the reservations and the slot grids from the previous query, so an
                    // empty reply for the new day does not reuse the old marks, and a shift the new
                    // day lacks shows none of the old day's slots.
                    TRS = null;
                    ((RecyclerView) findViewById(R.id.recy_view1)).setAdapter(null);
                    ((RecyclerView) findViewById(R.id.recy_view2)).setAdapter(null);
                    ((RecyclerView) findViewById(R.id.recy_view3)).setAdapter(null);
                    // Day is appended as the "year/month/day" text from Date.getDate. The request
                    // that follows fills the reservation arrays before any grid is built.
                    URL_SHOW_RESERVE = AppConfig.URL_SHOWRESERVE_BY_SID + "?pid=" + pid + "&Day=" + Day;
                    getReserveTimeBySID();

                }

                else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "موارد بالا را تکمیل کنید.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();

                }
            }
        });

    }



    /**
     * Builds the first shift's slots from TStart1SERVER to TEnd1SERVER, stepping by t minutes.
     * Each slot gets a label of "hour:minute", or "z1" if any stored reservation overlaps it. It
     * must run after the program reply has set TStart1SERVER and TEnd1SERVER. t must be a positive
     * int, which the OK handler checks.
     */
    private List<Info_reserve> data(String t) {
        // Builds the time slots of the first shift; reserved slots are marked "z1"
        List<Info_reserve> data = new ArrayList<>();
        int TIMEser=Integer.parseInt(t);
        int StartT=Integer.valueOf(TStart1SERVER);
        int EndT=Integer.valueOf(TEnd1SERVER);
        // Only whole slots are counted, so a remainder is dropped. For example, a shift from 480
        // to 720 with t=45 gives 240/45 = 5 slots, starting at 480, 525, 570, 615 and 660; the
        // last 15 minutes get no slot.
        int Slice=(EndT-StartT)/TIMEser;
        for (int j=0 ;j<Slice;j++){

            // c is the slot's start minute. Its label has no zero padding: c=485 gives r=8 and
            // c%60=5, so the label is "8:5".
            int c = StartT+(j*TIMEser);
            int r=c/60;

            String h,c2;
            h=String.valueOf(r);
            c2=String.valueOf(c%60);
            String tozih=h+":"+c2;

            // When TRS is null, every slot keeps its time label.
            if(TRS!=null){

                for(int i=0; i<arrayLength;i++){

                    // The four cases mark a reservation [s, s+d] that overlaps the slot [c, c+t]:
                    // it lies inside the slot, it ends inside the slot, it starts inside the slot,
                    // or it covers the slot. Example with t=30 and a reservation s=500, d=20: slot
                    // 480 matches the third case (480<500<510 and 510<520), and slot 510 matches
                    // the second (500<510<520<540). A reservation that ends exactly at c, or
                    // starts exactly at c+t, matches none of the cases.
                    if (c <= TRS[i] && TRS[i] <= c+TIMEser && c <= TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] <= c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (TRS[i] < c && c < TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] < c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (c < TRS[i] && TRS[i] < c+TIMEser && c+TIMEser < TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                    else if (TRS[i] <= c && c+TIMEser <= TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                }
            }

            // One Info_reserve is made per slot, with only its first-shift text set. The list
            // order follows the slot start times.
            Info_reserve cur_product=new Info_reserve();

            cur_product.setTozih1(tozih);


            data.add(cur_product);

        }
        return data;
    }
    /**
     * Does the same as data, but for the second shift: it uses TStart2SERVER and TEnd2SERVER, the
     * same overlap rules, and setTozih2 for each slot's text. The getProgram2 reply must have set
     * both bounds first.
     */
    private List<Info_reserve> data2(String t) {
        // Builds the time slots of the second shift; reserved slots are marked "z1"
        List<Info_reserve> data2 = new ArrayList<>();
        int TIMEser=Integer.parseInt(t);
        int StartT=Integer.valueOf(TStart2SERVER);
        int EndT=Integer.valueOf(TEnd2SERVER);
        int Slice=(EndT-StartT)/TIMEser;
        for (int j=0 ;j<Slice;j++){

            int c = StartT+(j*TIMEser);
            int r=c/60;

            String h,c2;
            h=String.valueOf(r);
            c2=String.valueOf(c%60);
            String tozih=h+":"+c2;

            if(TRS!=null){

                for(int i=0; i<arrayLength;i++){

                    if (c <= TRS[i] && TRS[i] <= c+TIMEser && c <= TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] <= c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (TRS[i] < c && c < TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] < c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (c < TRS[i] && TRS[i] < c+TIMEser && c+TIMEser < TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                    else if (TRS[i] <= c && c+TIMEser <= TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                }
            }

            Info_reserve cur_product=new Info_reserve();

            cur_product.setTozih2(tozih);


            data2.add(cur_product);
        }

        return data2;
    }

    /**
     * Does the same as data, but for the third shift: it uses TStart3SERVER and TEnd3SERVER and
     * stores each slot's text with setTozih3. It runs only from the getProgram3 reply, after both
     * bounds are set.
     */
    private List<Info_reserve> data3(String t) {
        // Builds the time slots of the third shift; reserved slots are marked "z1"
        List<Info_reserve> data3 = new ArrayList<>();
        int TIMEser=Integer.parseInt(t);
        int StartT=Integer.valueOf(TStart3SERVER);
        int EndT=Integer.valueOf(TEnd3SERVER);
        int Slice=(EndT-StartT)/TIMEser;
        for (int j=0 ;j<Slice;j++){

            int c = StartT+(j*TIMEser);
            int r=c/60;

            String h,c2;
            h=String.valueOf(r);
            c2=String.valueOf(c%60);
            String tozih=h+":"+c2;

            if(TRS!=null){

                for(int i=0; i<arrayLength;i++){

                    if (c <= TRS[i] && TRS[i] <= c+TIMEser && c <= TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] <= c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (TRS[i] < c && c < TRS[i] + TSliceRS[i] && TRS[i] + TSliceRS[i] < c+TIMEser) {
                        tozih = "z1";

                    }
                    else if (c < TRS[i] && TRS[i] < c+TIMEser && c+TIMEser < TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                    else if (TRS[i] <= c && c+TIMEser <= TRS[i] + TSliceRS[i]) {
                        tozih = "z1";

                    }
                }
            }
            Info_reserve cur_product=new Info_reserve();

            cur_product.setTozih3(tozih);


            data3.add(cur_product);
        }

        return data3;
    }


    /**
     * Holds the picked date. DateItem.setDate is called from onDateSet, and the two getters format
     * the date for the reserve and program URLs.
     */
    private class Date extends DateItem {

        String getDate() {
            final Calendar persianCalendar = getCalendar();
            // Locale.US keeps the digits Latin even though the default locale is set to Persian.
            // String.format uses only as many arguments as the pattern has placeholders, so the
            // result is getYear()/getMonth()/getDay(); for example 1399, 5 and 12 give
            // "1399/5/12".
            final String abMonth = String.format(Locale.US, "%d/%d/%d",
                    getYear(),
                    getMonth(),
                    getDay(),
                    getIranianDay(),
                    persianCalendar.get(Calendar.YEAR),
                    (persianCalendar.get(Calendar.MONTH) + 1),
                    persianCalendar.get(Calendar.DAY_OF_MONTH));

            return abMonth;
        }

        String getDayOFWeek() {
            final Calendar persianCalendar = getCalendar();
            // The pattern has one placeholder, so the value is the number from getIranianDay().
            // The Calendar weekday passed after it is not used. This number becomes the "day"
            // parameter of the program URL.
            final String abMonth = String.format(Locale.US, "%d",

                    getIranianDay(),
                    persianCalendar.get(Calendar.DAY_OF_WEEK));

            return abMonth;
        }

    }

    /**
     * Called by the date picker when a date is chosen. It stores the formatted date and weekday,
     * shows the date on the date button and enables OK, so later requests use the latest pick.
     */
    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        mStartDate.setDate(day, month, year);

        Day  = mStartDate.getDate();
        DayOFWeek  = mStartDate.getDayOFWeek();
        btnDate.setText(Day);

        btnOK.setEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLocale("fa");
    }

    /**
     * Changes both the JVM default locale and the base context's resource configuration. The first
     * affects locale-dependent formatting that has no explicit locale, and the second affects
     * which resources are loaded.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Requests the reservations for pid and Day as a JSON array, then passes the reply to
     * parseReserveData. That method decides whether the program requests follow. If this request
     * fails, no program request is made and the grids stay empty.
     */
    private void getReserveTimeBySID() {
        // This progress dialog cannot be cancelled by the user. Both the success listener and the
        // error listener dismiss it.
        final ProgressDialog loading = ProgressDialog.show(this, null, "اندکی صبر  .....", false, false);

        JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_SHOW_RESERVE,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();

                        // Parsing reserve Json response
                        parseReserveData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();

                        // Volley errors are matched in this order, and each shows a message with
                        // its own number. NoConnectionError is a subclass of NetworkError, so it
                        // takes the first branch. Any error class not listed falls to the final
                        // else.
                        if ( error instanceof NetworkError) {
                            String msg="خطای شبکه.اینترنت متصل نیست.(۱۰)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        } else if ( error instanceof ServerError   ) {
                            String msg="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        } else if ( error instanceof AuthFailureError   ) {
                            String msg="خطای شبکه.اینترنت متصل نیست.(۱۲)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        } else if ( error instanceof ParseError   ) {
                            String msg="اندکی بعد دوباره تلاش کنید.(۱۳)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        } else if ( error instanceof TimeoutError   ) {
                            String msg="خطای شبکه(۱۵)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        } else {
                            String msg="اندکی بعد دوباره تلاش کنید.(۱۶)";
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                        }

                    }
                });

        // This request is added without a tag or retry policy, so Volley's default timeout and
        // retry count apply. The three program requests set their own policy.
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonStringRequest);

    }

    /**
     * Turns the reservation reply into TRS, TSliceRS and arrayLength, then starts the three
     * program requests. The reservation arrays must be filled before the program replies build the
     * grids, and this order is kept because the requests are only started here.
     */
    private void parseReserveData(JSONArray array){
        // An empty array leaves TRS null, as the OK handler cleared it, so every slot keeps its
        // time label.
        if(array.length()==0){

            URL_SHOW_PROGRAM = AppConfig.URL_SHOWPROGRAM_BY_UID_PID + "?pid=" + pid + "&uid=" + uid + "&day=" + DayOFWeek;
            getProgram();
            getProgram2();
            getProgram3();

        }

        else{

            // The arrays are sized to the reply, and arrayLength below equals that size. This lets
            // the slot builders index both arrays up to arrayLength.
            TRS = new int[array.length()];
            TSliceRS = new int[array.length()];

            if(array.length()==0) {
                arrayLength = 1;
            } else{
                arrayLength = array.length();
            }

            // Each entry needs "clock" and "Time_Srvc" fields. If an entry throws JSONException,
            // its slots keep Java's default of 0 for both start and length, the container is
            // hidden and a message is shown; the loop still goes on to later entries.
            for(int i = 0; i<array.length(); i++) {
                try {
                    linerRecys.setVisibility(View.VISIBLE);
                    JSONObject json = array.getJSONObject(i);
                    String clock = json.getString("clock");
                    String Time_Srvc=json.getString("Time_Srvc");
                    // Both values are read as JSON strings and then parsed as ints. Only
                    // JSONException is caught here.
                    TRS[i] = Integer.valueOf(clock);
                    TSliceRS[i] = Integer.valueOf(Time_Srvc);
                } catch (JSONException e) {
                    // A reserve entry could not be parsed
                    linerRecys.setVisibility(View.GONE);
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "خطایی رخ داد.دوباره تلاش کنید.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

            // The three requests use the same URL and run concurrently, so their replies, and the
            // visibility changes they make, can arrive in any order.
            URL_SHOW_PROGRAM = AppConfig.URL_SHOWPROGRAM_BY_UID_PID + "?pid=" + pid + "&uid=" + uid + "&day=" + DayOFWeek;
            getProgram();
            getProgram2();
            getProgram3();
        }
    }
    /**
     * Fetches the day's program and builds the first shift's grid. The reply is a JSON object
     * whose "success" is 1 on success and whose "message" is either the text "null" or a JSON
     * string holding Day, TimeStart1 and TimeEnd1.
     */
    private void getProgram() {

        // Tag used to cancel the request
        String tag_string_req = "req_register_getReserveTimeBySIDE";

        // Each of the three program requests shows its own non-cancellable progress dialog, which
        // its listener dismisses whether the request succeeds or fails.
        final ProgressDialog loading = ProgressDialog.show(this, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {
                    // The reply is parsed twice: first the outer object, then the "message" string
                    // as a separate JSON object.
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");

                    // Check for success
                    if (success==1) {
                        String message=jObj.getString("message");
                        // When the message is "null" this request does nothing. The same reply
                        // makes getProgram2 and getProgram3 show a message and hide the grids.
                        if (!message.equals("null")) {
                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart1SERVER = jObj2.getString("TimeStart1");
                            TEnd1SERVER = jObj2.getString("TimeEnd1");

                            // org.json's getString returns the text "null" for a JSON null value,
                            // so this check treats a missing first shift as the word "null" and
                            // hides the container.
                            if (TStart1SERVER.equals("null")) {
                                linerRecys.setVisibility(View.GONE);

                            } else {
                                linerRecys.setVisibility(View.VISIBLE);

                                recyclerView = (RecyclerView) findViewById(R.id.recy_view1);
                                recyclerView.setHasFixedSize(true);
                                // The adapter receives the slot list, the form values, the slot
                                // length, this shift's start minute, sid, pid and Day. The slot
                                // length is parsed again here; the OK handler has already checked
                                // that it is a nonzero int.
                                cardAdapterReserveProvider1 = new CardAdapterReserveProvider1(ManagerCustomersActivity.this, data(TimeSlice.getText().toString()), Name.getText().toString(), LName.getText().toString(), PNumber.getText().toString(), Integer.parseInt(TimeSlice.getText().toString()), Integer.valueOf(TStart1SERVER), sid, pid, Day);
                                recyclerView.setAdapter(cardAdapterReserveProvider1);
                                // The grid has three columns. CustomGridLayoutManager turns off
                                // vertical scrolling inside the grid.
                                recyclerView.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 3));

                            }
                        }
                    } else {
                        // Server rejected the request
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "اطلاعات نادرست به سرور ارسال شده است.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Errors are mapped the same way as for the reservation request, with the same
                // numbered messages.
                if ( error instanceof NetworkError) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ServerError   ) {
                    String msg="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof AuthFailureError   ) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ParseError   ) {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof TimeoutError   ) {
                    String msg="خطای شبکه(۱۵)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

        });

        // 20 second timeout, no retries
        RetryPolicy policy = new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding String request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Does the same as getProgram, but reads TimeStart2 and TimeEnd2 and fills the second grid. A
     * "null" message also shows a notice and hides the container.
     */
    private void getProgram2() {

        // Tag used to cancel the request
        String tag_string_req = "req_register_getReserveTimeBySIDEw2";

        final ProgressDialog loading = ProgressDialog.show(this, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");

                    // Check for success
                    if (success == 1) {
                        String message = jObj.getString("message");
                        // A "null" message means no program is stored for this weekday. The
                        // message is shown and the container holding the grids is hidden.
                        if (message.equals("null")) {
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "برای این روز اطلاعاتی ثبت نشده است.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                            linerRecys.setVisibility(View.GONE);

                        } else {
                            linerRecys.setVisibility(View.VISIBLE);

                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart2SERVER = jObj2.getString("TimeStart2");
                            TEnd2SERVER = jObj2.getString("TimeEnd2");
                            // Spaces are trimmed before comparing with "null", so a second shift
                            // sent as JSON null is skipped and its grid stays cleared from the OK
                            // handler.
                            if(!TStart2SERVER.trim().equals("null")) {

                                recyclerView2 = (RecyclerView) findViewById(R.id.recy_view2);
                                recyclerView2.setHasFixedSize(true);

                                // Built from data2's slots and the second shift's start minute.
                                // The other arguments match the first shift's adapter.
                                cardAdapterReserveProvider2 = new CardAdapterReserveProvider2(ManagerCustomersActivity.this, data2(TimeSlice.getText().toString()), Name.getText().toString(), LName.getText().toString(), PNumber.getText().toString(), Integer.parseInt(TimeSlice.getText().toString()), Integer.valueOf(TStart2SERVER), sid, pid, Day);
                                recyclerView2.setAdapter(cardAdapterReserveProvider2);
                                recyclerView2.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 3));

                            }

                        }
                    } else {
                        // Server rejected the request
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "اطلاعات نادرست به سرور ارسال شده است.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                if ( error instanceof NetworkError) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ServerError   ) {
                    String msg="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof AuthFailureError   ) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ParseError   ) {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof TimeoutError   ) {
                    String msg="خطای شبکه(۱۵)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

        });

        // 20 second timeout, no retries
        RetryPolicy policy = new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding String request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Does the same as getProgram2, but for the third shift: it reads TimeStart3 and TimeEnd3,
     * uses data3 and fills recy_view3.
     */
    private void getProgram3() {

        // Tag used to cancel the request
        String tag_string_req = "req_register_getReserveTimeBySIDEw3";

        final ProgressDialog loading = ProgressDialog.show(this, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");

                    // Check for success
                    if (success == 1) {
                        String message = jObj.getString("message");
                        if (message.equals("null")) {
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "برای این روز اطلاعاتی ثبت نشده است.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.show();
                            linerRecys.setVisibility(View.GONE);

                        } else {
                            linerRecys.setVisibility(View.VISIBLE);

                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart3SERVER = jObj2.getString("TimeStart3");
                            TEnd3SERVER = jObj2.getString("TimeEnd3");
                            // A third shift given as JSON null comes back as "null" and leaves the
                            // third grid empty.
                            if(!TStart3SERVER.trim().equals("null")) {

                                recyclerView3 = (RecyclerView) findViewById(R.id.recy_view3);
                                recyclerView3.setHasFixedSize(true);

                                cardAdapterReserveProvider3 = new CardAdapterReserveProvider3(ManagerCustomersActivity.this, data3(TimeSlice.getText().toString()), Name.getText().toString(), LName.getText().toString(), PNumber.getText().toString(), Integer.parseInt(TimeSlice.getText().toString()), Integer.valueOf(TStart3SERVER), sid, pid, Day);
                                recyclerView3.setAdapter(cardAdapterReserveProvider3);
                                recyclerView3.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 3));

                            }

                        }
                    } else {
                        // Server rejected the request
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "اطلاعات نادرست به سرور ارسال شده است.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                if ( error instanceof NetworkError) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ServerError   ) {
                    String msg="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof AuthFailureError   ) {
                    String msg="خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof ParseError   ) {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else if ( error instanceof TimeoutError   ) {
                    String msg="خطای شبکه(۱۵)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    String msg="اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

        });

        // 20 second timeout, no retries
        RetryPolicy policy = new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding String request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * A GridLayoutManager that never scrolls vertically on its own. All three grids use it with
     * three columns.
     */
    private class CustomGridLayoutManager extends GridLayoutManager {
        CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
        /**
         * Returning false stops the RecyclerView from taking vertical scroll gestures for itself.
         */
        @Override public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated in this activity use its font
     * settings. The wrap has to happen here, before any view is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
 }
