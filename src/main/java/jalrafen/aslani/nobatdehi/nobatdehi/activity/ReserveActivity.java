/*
 * Lets a user pick a day in a date picker dialog and shows that day's appointment slots in up to
 * three four-column grids, one per working window the server returns. onDateSet clears the old
 * grids and requests the day's existing reservations through the app-wide Volley queue.
 * parseReserveData keeps their start minutes and lengths in TRS and TSliceRS, then getProgram,
 * getProgram2 and getProgram3 run one after another, each fetching the weekday program and
 * building one grid. data, data2 and data3 cut a window into slots of the intent's time length and
 * label each slot either "H:M" or "z1" when it overlaps a stored reservation. The progress bar
 * stays visible until a step ends the chain, and sid, pid, uid and Time come from the intent
 * extras or the saved state.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserve1;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserve2;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterReserve3;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Info_reserve;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements DateSetListener so that every picker built with this activity reports the chosen day
 * to onDateSet.
 */
public class ReserveActivity extends AppCompatActivity implements DateSetListener {
    /**
     * Slot lists for windows 1, 2 and 3; data, data2 and data3 replace them with a new list on
     * each call.
     */
    List<Info_reserve> ArrayListdata;
    List<Info_reserve> ArrayListdata2;
    List<Info_reserve> ArrayListdata3;
    MaterialProgressBar progressbar;
    /**
     * Request URLs, rebuilt from pid, uid and the picked day before each request goes out.
     */
    String URL_SHOW_PROGRAM;
    String URL_SHOW_RESERVE;
    String daySERVER;
    /**
     * Window bounds read from the program reply as text, in minutes from midnight; the text "null"
     * means the window is absent.
     */
    String TStart1SERVER;
    String TEnd1SERVER;
    String TStart2SERVER;
    String TEnd2SERVER;
    String TStart3SERVER;
    String TEnd3SERVER;
    /**
     * The picked day from Date.getDayOFWeek, sent as the day parameter of the program query.
     */
    String DayOFWeek;
    /**
     * The picked day as "year/month/day", sent with the reservation query and passed to every
     * adapter.
     */
    String Day;
    String sid;
    String pid;
    String uid;
    /**
     * Slot length in minutes as text, from the "time" extra; it must parse as a positive integer
     * for the slot builders to work.
     */
    String Time;
    LinearLayout linerRecys;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private CardAdapterReserve1 cardAdapterReserve1;
    private CardAdapterReserve2 cardAdapterReserve2;
    private CardAdapterReserve3 cardAdapterReserve3;
    private TextView btnDate;
    private Date mStartDate;
    /**
     * Number of entries in TRS and TSliceRS that the overlap loops read; it is only updated when
     * reservations are present.
     */
    int arrayLength;
    /**
     * Start minute of each existing reservation for the picked day, or null when there are none;
     * onDateSet resets it to null.
     */
    int[] TRS;
    /**
     * Length in minutes of each reservation, parallel to TRS, so index j describes the same
     * booking in both arrays.
     */
    int[] TSliceRS;


    /**
     * Holds the picked day through DateItem.setDate and turns it into the two texts the server
     * queries use.
     */
    private class Date extends DateItem {
        String getDate() {
            Calendar c = getCalendar();
            // Locale.US keeps ASCII digits even though setLocale makes fa the default. Only the
            // first three arguments feed the three %d specifiers; String.format ignores the
            // Iranian day and Calendar values that follow. The parts are not zero-padded.
            return String.format(Locale.US, "%d/%d/%d", getYear(), getMonth(), getDay(), getIranianDay(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }

        String getDayOFWeek() {
            Calendar c2 = getCalendar();
            // Returns only getIranianDay as a decimal; the Calendar day of week after it is
            // ignored by the single %d.
            return String.format(Locale.US, "%d", getIranianDay(), c2.get(Calendar.DAY_OF_WEEK));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);

        linerRecys = (LinearLayout) findViewById(R.id.linerRecys);
        recyclerView = (RecyclerView) findViewById(R.id.recy_view1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recy_view2);
        recyclerView3 = (RecyclerView) findViewById(R.id.recy_view3);
        // No grid's size depends on its adapter contents, so RecyclerView can skip resizing itself
        // when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView2.setHasFixedSize(true);
        recyclerView3.setHasFixedSize(true);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("نوبت دهی");
        mToolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow closes the activity instead of navigating to a parent screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressbar = (MaterialProgressBar) findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        // The app's one queue. No request is tagged with this new activity, so cancelAll here
        // clears nothing.
        RequestQueue mRequestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        mRequestQueue.cancelAll(this);

        // Set before any text is formatted, so default-locale formatting and resources use fa from
        // the start.
        setLocale("fa");

        this.btnDate = (TextView) findViewById(R.id.btnDate);
        mStartDate = new Date();

        // A fresh start reads the intent extras, and a recreation reads the saved bundle. With no
        // extras all four stay null, and a null Time later fails Integer.parseInt in the slot
        // builders.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                this.sid = null;
                this.pid = null;
                this.uid = null;
                this.Time = null;
            } else {
                this.sid = extras.getString("sid");
                this.pid = extras.getString("pid");
                this.uid = extras.getString("uid");
                this.Time = extras.getString("time");
            }
        } else {
            this.sid = (String) savedInstanceState.getSerializable("sid");
            this.pid = (String) savedInstanceState.getSerializable("pid");
            this.uid = (String) savedInstanceState.getSerializable("uid");
            this.Time = (String) savedInstanceState.getSerializable("time");
        }

        DatePicker.Builder builder = new DatePicker.Builder()
                .theme(R.style.DialogTheme)
                .future(true);
        DatePicker picker = builder.build(this);
        // The picker opens at once, so the first grid content always comes from onDateSet.
        picker.show(getSupportFragmentManager(), "");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the grids while a new day is being picked; onDateSet then removes their
                // adapters.
                linerRecys.setVisibility(View.GONE);
                DatePicker.Builder builder = new DatePicker.Builder()
                        .theme(R.style.DialogTheme)
                        .future(true);
                DatePicker picker = builder.build(ReserveActivity.this);
                picker.show(getSupportFragmentManager(), "");
            }
        });

    }

    /**
     * Builds the slots of window 1 from TStart1SERVER, TEnd1SERVER and TRS, so getProgram must set
     * those bounds first. Each slot starts at StartT + i * TIMEser and covers TIMEser minutes.
     */
    private List<Info_reserve> data(String time) {


        ArrayListdata = new ArrayList<Info_reserve>();
        //############## create dynamic nobat(w1)

        int TIMEser = Integer.parseInt(time);
        int StartT = Integer.valueOf(TStart1SERVER);
        int EndT = Integer.valueOf(TEnd1SERVER);
        // Integer division drops any remainder shorter than one slot. For example, time "30",
        // start 480 and end 600 give 4 slots at 480, 510, 540 and 570, and an end of 610 still
        // gives 4. A zero time divides by zero here.
        int Slice = (EndT - StartT) / TIMEser;
        for (int i = 0; i < Slice; i++) {
            int sum = StartT + (i * TIMEser);

            int Hour = (sum / 60);
            int Min = (sum % 60);
            // Minutes are not padded, so minute 485 becomes "8:5" and minute 540 becomes "9:0".
            String tozih = Hour + ":" + Min;

            // With no reservations for the day, every slot keeps its time label.
            if (TRS != null) {
                for (int j = 0; j < arrayLength; j++) {

                    // The four tests catch a reservation lying inside the slot, one running into
                    // the slot from before, one starting inside and running past its end, and one
                    // covering the whole slot. A booking that ends exactly at the slot start, or
                    // begins exactly at its end, matches none of them. Example: slot 480–510 and a
                    // booking at 500 for 30 minutes ending at 530 meet the third test, and slot
                    // 510–540 meets the second, while slot 540 stays "9:0".
                    if ((sum <= TRS[j] && TRS[j] <= sum + TIMEser) && (sum <= TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] <= sum + TIMEser)) {
                        // No branch ever restores the time label, so a single overlapping
                        // reservation is enough to mark the slot, whatever the other entries say.
                        tozih = "z1";
                    } else if (TRS[j] < sum && sum < TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] < sum + TIMEser) {
                        tozih = "z1";
                    } else if (sum < TRS[j] && TRS[j] < sum + TIMEser && sum + TIMEser < TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    } else if (TRS[j] <= sum && sum + TIMEser <= TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    }

                }
            }


            Info_reserve cur_product = new Info_reserve();

            cur_product.setTozih1(tozih);

            ArrayListdata.add(cur_product);

        }

        //############## fin create nobat(w1)

        return ArrayListdata;
    }

    /**
     * Same slot building as data, but for window 2 bounds; the label is stored with setTozih2.
     */
    private List<Info_reserve> data2(String time) {


        ArrayListdata2 = new ArrayList<Info_reserve>();

        //############## create ADDnobat(w2)

        int TIMEser = Integer.parseInt(time);
        int StartT = Integer.valueOf(TStart2SERVER);
        int EndT = Integer.valueOf(TEnd2SERVER);
        int Slice = (EndT - StartT) / TIMEser;
        for (int i = 0; i < Slice; i++) {
            int sum = StartT + (i * TIMEser);

            int Hour = (sum / 60);
            int Min = (sum % 60);
            String tozih = Hour + ":" + Min;

            if (TRS != null) {
                for (int j = 0; j < arrayLength; j++) {

                    if ((sum <= TRS[j] && TRS[j] <= sum + TIMEser) && (sum <= TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] <= sum + TIMEser)) {
                        tozih = "z1";
                    } else if (TRS[j] < sum && sum < TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] < sum + TIMEser) {
                        tozih = "z1";
                    } else if (sum < TRS[j] && TRS[j] < sum + TIMEser && sum + TIMEser < TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    } else if (TRS[j] <= sum && sum + TIMEser <= TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    }

                }
            }

            Info_reserve cur_product = new Info_reserve();
            cur_product.setTozih2(tozih);

            ArrayListdata2.add(cur_product);

        }

        //############## fin create ADDNobat(w2)

        return ArrayListdata2;
    }

    /**
     * Same slot building as data, but for window 3 bounds; the label is stored with setTozih3.
     */
    private List<Info_reserve> data3(String time) {


        ArrayListdata3 = new ArrayList<Info_reserve>();

        //############## create ADDnobat(w3)
        int TIMEser = Integer.parseInt(time);
        int StartT = Integer.valueOf(TStart3SERVER);
        int EndT = Integer.valueOf(TEnd3SERVER);
        int Slice = (EndT - StartT) / TIMEser;
        for (int i = 0; i < Slice; i++) {
            int sum = StartT + (i * TIMEser);

            int Hour = (sum / 60);
            int Min = (sum % 60);
            String tozih = Hour + ":" + Min;

            if (TRS != null) {
                for (int j = 0; j < arrayLength; j++) {

                    if ((sum <= TRS[j] && TRS[j] <= sum + TIMEser) && (sum <= TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] <= sum + TIMEser)) {
                        tozih = "z1";
                    } else if (TRS[j] < sum && sum < TRS[j] + TSliceRS[j] && TRS[j] + TSliceRS[j] < sum + TIMEser) {
                        tozih = "z1";
                    } else if (sum < TRS[j] && TRS[j] < sum + TIMEser && sum + TIMEser < TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    } else if (TRS[j] <= sum && sum + TIMEser <= TRS[j] + TSliceRS[j]) {
                        tozih = "z1";
                    }

                }
            }

            Info_reserve cur_product = new Info_reserve();
            cur_product.setTozih3(tozih);

            ArrayListdata3.add(cur_product);

        }

        //############## fin create ADDNobat(w3)

        return ArrayListdata3;
    }

    /**
     * Each date pick first clears the reservations and the slot grids of the previous day, so a
     * window the new day lacks shows none of the old slots, then starts the chain: reservations,
     * then window 1, then 2, then 3. Day must be set before the URL is built, because the URL
     * embeds it.
     */
    @Override
    public void onDateSet(int viewId, @Nullable Calendar calendar, int day, int month, int year) {
        mStartDate.setDate(day, month, year);
        Day = mStartDate.getDate();
        DayOFWeek = mStartDate.getDayOFWeek();
        btnDate.setText(Day);
        TRS = null;
        recyclerView.setAdapter(null);
        recyclerView2.setAdapter(null);
        recyclerView3.setAdapter(null);

        // The bar is hidden by whichever step ends the chain: an error, a missing window or the
        // end of getProgram3.
        progressbar.setVisibility(View.VISIBLE);
        URL_SHOW_RESERVE = AppConfig.URL_SHOWRESERVE_BY_SID + "?pid=" + pid + "&Day=" + Day;
        getReserveTimeBySID();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change brings back the system locale, so fa is applied again.
        setLocale("fa");
    }

    /**
     * Sets lang as the JVM default locale and writes a configuration holding only that locale into
     * the base context's resources.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void getReserveTimeBySID() {

            // Expects a JSON array with one object per reservation of the picked day; a successful
            // reply hands the array to parseReserveData.
            JsonArrayRequest jsonStringRequest = new JsonArrayRequest(URL_SHOW_RESERVE, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseReserveData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressbar.setVisibility(View.GONE);
                String message = null;
                // Each error type has its own numbered message. A NoConnectionError is a
                // NetworkError in Volley, so it takes the first branch.
                if (volleyError instanceof NetworkError) {
                    message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                } else if (volleyError instanceof ServerError) {
                    message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                } else if (volleyError instanceof AuthFailureError) {
                    message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                } else if (volleyError instanceof ParseError) {
                    message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                } else if (volleyError instanceof TimeoutError) {
                    message = "خطای شبکه(۱۵)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                } else {
                    message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                }

            }
        });
            // 20 second timeout and zero retries, so a single failure goes straight to the error
            // listener. With no retries the backoff multiplier has no effect.
            RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonStringRequest.setRetryPolicy(mRetryPolicy);
            RequestQueue mRequestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
            mRequestQueue.add(jsonStringRequest);

    }

    /**
     * Turns the reservation array into TRS and TSliceRS, then moves the chain on to the program
     * request built from pid, uid and DayOFWeek.
     */
    private void parseReserveData(JSONArray array) {

        // With no bookings TRS stays null from onDateSet, so the slot builders skip the overlap
        // test.
        if (array.length() == 0) {

            URL_SHOW_PROGRAM = AppConfig.URL_SHOWPROGRAM_BY_UID_PID + "?pid=" + pid + "&uid=" + uid + "&day=" + DayOFWeek;
            getProgram();
        } else {
            // Both arrays are sized to the reply, so index i of each describes the same
            // reservation.
            TRS = new int[array.length()];
            TSliceRS = new int[array.length()];

            if(array.length()==0){
                arrayLength = 1;
            }
            else { arrayLength = array.length();}

            for (int i = 0; i < array.length(); i++) {
                try {
                    linerRecys.setVisibility(View.VISIBLE);
                    JSONObject json = array.getJSONObject(i);
                    String clock = json.getString("clock");
                    String Time_Srvc = json.getString("Time_Srvc");
                    // clock and Time_Srvc must be integer text in minutes. A non-numeric value
                    // throws NumberFormatException, which the JSONException catch does not handle.
                    TRS[i] = Integer.valueOf(clock);
                    TSliceRS[i] = Integer.valueOf(Time_Srvc);
                } catch (JSONException e) {
                    linerRecys.setVisibility(View.GONE);
                    e.printStackTrace();
                    String message = "خطایی رخ داد.دوباره تلاش کنید.";
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                }
                URL_SHOW_PROGRAM = AppConfig.URL_SHOWPROGRAM_BY_UID_PID + "?pid=" + pid + "&uid=" + uid + "&day=" + DayOFWeek;
                getProgram();
            }

        }
    }

    /**
     * Window 1 step. It reads TimeStart1 and TimeEnd1 from the program reply, builds grid 1 and
     * starts getProgram2 only when window 1 exists.
     */
    private void getProgram() {
        // Tag used to cancel the request

        String tag_string_req = "req_register_getReserveTimeBySIDE";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The reply is an object with an integer success and a message text that
                    // itself holds a JSON object, which is parsed again below.
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // Check for error node in json
                    if (success == 1) {
                        String message = jObj.getString("message");
                        // A message of "null" means no program is stored for that weekday; the
                        // chain stops and the user is told no data was recorded for the day.
                        if (message.equals("null")) {
                            progressbar.setVisibility(View.GONE);
                            String message1 = "برای این روز اطلاعاتی ثبت نشده است.";
                            Snackbar.make(findViewById(android.R.id.content), message1, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                        } else {

                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart1SERVER = jObj2.getString("TimeStart1");
                            TEnd1SERVER = jObj2.getString("TimeEnd1");
                            // With no first window the chain stops here, so windows 2 and 3 are
                            // never requested for this day.
                            if (TStart1SERVER.equals("null")) {
                                linerRecys.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            } else {
                                   linerRecys.setVisibility(View.VISIBLE);
                                // Time and TStart1SERVER are parsed again here and give the same
                                // values data() used to build the list.
                                cardAdapterReserve1 = new CardAdapterReserve1(ReserveActivity.this, data(Time), Integer.parseInt(Time), Integer.valueOf(TStart1SERVER), sid, pid, Day);
                                recyclerView.setAdapter(cardAdapterReserve1);
                                // Four slots per row, so 10 slots make rows of 4, 4 and 2.
                                recyclerView.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 4)); // set LayoutManager to RecyclerView

                                getProgram2();
                            }
                        }
                    } else {
                        // Any success value other than 1 ends the chain with a message that wrong
                        // data was sent.
                        progressbar.setVisibility(View.GONE);
                        String errorMsg = "اطلاعات نادرست به سرور ارسال شده است.";
                        Snackbar.make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                    }
                } catch (JSONException e) {
                    //JSON error
                     e.printStackTrace();
                    // A malformed reply only hides the progress bar; no message is shown.
                    progressbar.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure here, whatever its type, shows the same generic retry
                // message.
                progressbar.setVisibility(View.GONE);
                String message = "خطایی رخ داد.دوباره تلاش کنید.";
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
            }
        });

        // Same single 20 second attempt as the reservation request.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(mRetryPolicy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Window 2 step. It requests the same program URL again and reads TimeStart2 and TimeEnd2 from
     * the reply.
     */
    private void getProgram2() {
        // Tag used to cancel the request

        String tag_string_req = "req_register_getReserveTimeBySIDEw2";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // Check for error node in json
                    if (success == 1) {
                        String message = jObj.getString("message");
                        // If the reply now has no program, the whole grid container is hidden,
                        // including grid 1, and the chain ends.
                        if (message.equals("null")) {
                            progressbar.setVisibility(View.GONE);
                            linerRecys.setVisibility(View.GONE);
                        } else {
                            linerRecys.setVisibility(View.VISIBLE);

                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart2SERVER = jObj2.getString("TimeStart2");
                            TEnd2SERVER = jObj2.getString("TimeEnd2");
                            // The text is trimmed before comparing, so a "null" with spaces also
                            // counts as no second window; window 1's check does not trim.
                            if (!TStart2SERVER.trim().equals("null")) {
                                cardAdapterReserve2 = new CardAdapterReserve2(ReserveActivity.this, data2(Time), Integer.parseInt(Time), Integer.valueOf(TStart2SERVER), sid, pid, Day);
                                recyclerView2.setAdapter(cardAdapterReserve2);
                                recyclerView2.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 4)); // set LayoutManager to RecyclerView

                            }
                            // Runs whether or not window 2 exists, so window 3 can appear without
                            // window 2.
                            getProgram3();
                        }
                    } else {
                        progressbar.setVisibility(View.GONE);
                        String errorMsg = "اطلاعات نادرست به سرور ارسال شده است.";
                        Snackbar.make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                    }
                } catch (JSONException e) {
                    //JSON error
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                  progressbar.setVisibility(View.GONE);
                String message = "خطایی رخ داد.دوباره تلاش کنید.";
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
            }
        });
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(mRetryPolicy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Window 3 step and end of the chain. It reads TimeStart3 and TimeEnd3 from the same program
     * URL.
     */
    private void getProgram3() {
        // Tag used to cancel the request

        String tag_string_req = "req_register_getReserveTimeBySIDEw3";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_SHOW_PROGRAM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // Check for error node in json
                    if (success == 1) {
                        String message = jObj.getString("message");
                        // The progress bar is not hidden in this branch, because the line after
                        // the if/else hides it for both outcomes.
                        if (message.equals("null")) {

                            linerRecys.setVisibility(View.GONE);
                        }else{
                            linerRecys.setVisibility(View.VISIBLE);

                            JSONObject jObj2 = new JSONObject(message);
                            daySERVER = jObj2.getString("Day");
                            TStart3SERVER = jObj2.getString("TimeStart3");
                            TEnd3SERVER = jObj2.getString("TimeEnd3");
                            // Builds grid 3 only when a third window is set; otherwise grid 3
                            // keeps the null adapter onDateSet gave it.
                            if (!TStart3SERVER.trim().equals("null")) {
                                cardAdapterReserve3 = new CardAdapterReserve3(ReserveActivity.this, data3(Time), Integer.parseInt(Time), Integer.valueOf(TStart3SERVER), sid, pid, Day);
                                recyclerView3.setAdapter(cardAdapterReserve3);
                                recyclerView3.setLayoutManager(new CustomGridLayoutManager(getApplicationContext(), 4)); // set LayoutManager to RecyclerView
                            }
                        }
                        // On a full successful run, this is the only place that hides the progress
                        // bar.
                        progressbar.setVisibility(View.GONE);
                    } else {
                        progressbar.setVisibility(View.GONE);
                        String errorMsg = "اطلاعات نادرست به سرور ارسال شده است.";
                        Snackbar.make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();


                    }
                } catch (JSONException e) {
                    //JSON error
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressbar.setVisibility(View.GONE);
                String message = "خطایی رخ داد.دوباره تلاش کنید.";
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
            }
        });
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(mRetryPolicy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that the views this activity inflates get its
        // font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Grid layout manager whose grid never scrolls vertically on its own.
     */
    private class CustomGridLayoutManager extends GridLayoutManager {

        CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false stops the RecyclerView from handling vertical scrolling itself.
            return false;
        }
    }

}
