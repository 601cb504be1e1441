/*
 * Signs a user in by phone number and password, then copies their provider record and reservations
 * into local storage before opening MainActivity. A successful login POST stores the user row
 * through SQLiteHandler, marks the session logged in and keeps the returned uid. getPID then uses
 * that uid to fetch and store a provider row. It also calls getALARMdata, whose reservations
 * parseAlarmData turns into reminders an hour ahead that saveReminderAlarm writes through
 * ReminderDatabase. The order matters because uid and URL_ShowPD are set only in checkLogin's
 * success branch, and the later requests read them. A stored login goes straight to MainActivity,
 * while the skip button clears the session and user first.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.lamudi.phonefield.PhoneInputLayout;
import com.mitavo.sundatepicker.components.DateItem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.AlarmReceiver;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.Reminder;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.ReminderDatabase;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * State passes between the chained Volley callbacks through fields: whatever one response listener
 * writes is read when the next request is built.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private SessionManager session;
    private SQLiteHandler db;
    private EditText inputPassword;
    /**
     * uid comes from the login reply and is appended to both the provider and reservation URLs;
     * URL_ShowPD holds the text "null" until a login succeeds.
     */
    String uid;String URL_ShowPD;
    /**
     * Repeat interval in milliseconds, computed by saveReminderAlarm; because it is a field, it
     * keeps its previous value when a repeat type matches no case.
     */
    private long mRepeatTime;
    /**
     * Durations in milliseconds: a day is 24 × 3600000, a week is 7 days and a month is taken as
     * 30 days (30 × 86400000 = 2592000000).
     */
    private static final long milDay = 86400000L;
    private static final long milHour = 3600000L;
    private static final long milMinute = 60000L;
    private static final long milMonth = 2592000000L;
    private static final long milWeek = 604800000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        URL_ShowPD="null";
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Volley's cancelAll(Object) drops pending requests whose tag is this activity object.
        requestQueue.cancelAll(this);
        inputPassword = (EditText) findViewById(R.id.password);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        Button btnSkip = (Button) findViewById(R.id.btnSkip);
        Button btnLinkToRegister = (Button) findViewById(R.id.btnLinkToRegisterScreen);
        final PhoneInputLayout phoneInputLayout = (PhoneInputLayout) findViewById(R.id.phone_input_layout);
        phoneInputLayout.setDefaultCountry("IR");
        phoneInputLayout.setHint(R.string.EnterNumber);


        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while the login request is running; in this
        // class only hideDialog closes it.
        pDialog.setCancelable(false);


        db = new SQLiteHandler(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        // finish() does not end onCreate, so the listeners below are still wired on the closing
        // activity.
        if (session.isLoggedIn()) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                final String Password = inputPassword.getText().toString().trim();


                boolean valid = true;
                // isValid checks the number against the default country set above; the error is
                // cleared on success so an earlier message doesn't stay visible.
                if(phoneInputLayout.isValid()) {
                    phoneInputLayout.setError(null);
                }else {
                    phoneInputLayout.setError("شماره تلفن اشتباه است.");
                    valid = false;
                }
                if(valid){
                    String Phone= phoneInputLayout.getPhoneNumber();
                    // Only a valid phone number with a non-empty trimmed password reaches
                    // checkLogin; an empty password just marks the password field and sends
                    // nothing.
                    if (!Password.isEmpty()) {
                        checkLogin(Phone,  Password);
                    } else {
                        inputPassword.setError("رمز عبور را وارد کنید.");

                    }
                }

                else{
                    phoneInputLayout.setError("شماره تلفن اشتباه است.");

                }


            }
        });


        btnSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping clears the login flag and the stored user, as logging out does, so
                // MainActivity runs as a guest even after a registration stored its row.
                session.setLogin(false);
                db.deleteUsers();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnLinkToRegister.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The login screen stays on the back stack here, unlike the login and skip paths,
                // which call finish().
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(i);

            }
        });
    }


    /**
     * Posts the phone number and password as form parameters. The JSON reply carries an integer
     * success and a message whose type depends on it: an object when success is 1, an integer code
     * when it is 0. Only success 1 continues to getPID; every other outcome leaves the user on
     * this screen with a message.
     */
    private void checkLogin(final String Phone, final String Password) {
        String tag_string_req = "req_login";

        pDialog.setMessage("در حال ورود ...");
        // Both listeners call hideDialog first, so the dialog closes whether the request succeeds
        // or fails.
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response);
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException when success is missing or not numeric, which
                    // lands in the catch below with the generic toast.
                    int success = jObj.getInt("success");

                    if (success == 1) {
                        JSONObject user = jObj.getJSONObject("message");
                        uid=user.getString("uid");

                        String Fname = user.getString("Fname");
                        String Lname= user.getString("Lname");
                        String Persons = user.getString("Persons");
                        String Email = user.getString("Email");
                        String PNumber = user.getString("PNumber");
                        String MeliCode = user.getString("MeliCode");
                        int Area = user.getInt("Area");
                        int City = user.getInt("City");



                        // Inserting row in users table, in place of any row left by a registration
                        db.deleteUsers();
                        db.addUser(Fname,Lname,Persons, Email, uid , PNumber,MeliCode,Area,City);
                        // The session is marked logged in before the provider and reservations are
                        // fetched, so even if those steps fail, the next launch passes the check
                        // in onCreate and opens MainActivity.
                        session.setLogin(true);
                        // For example, uid abc gives URL_SHOW_PID + "?uid=abc"; uid is appended as
                        // received, without URL encoding.
                        URL_ShowPD=AppConfig.URL_SHOW_PID+"?uid="+uid;
                        getPID();

                    } else if (success == 0) {
                        // On failure the message is an integer code: 2 means a wrong phone number
                        // or password, 1 means incomplete data was sent, and any other integer
                        // gets the generic message. A non-integer message throws into the JSON
                        // catch.
                        int message = jObj.getInt("message");
                        if (message == 2) {

                            Snackbar.make(findViewById(android.R.id.content), "شماره موبایل یا رمز عبور اشتباه است.", Snackbar.LENGTH_LONG)
                                    .setActionTextColor(Color.WHITE).show();

                        }else  if (message == 1) {

                            Snackbar.make(findViewById(android.R.id.content), "اطلاعات ناقص به سرور ارسال شده است.", Snackbar.LENGTH_LONG)
                                    .setActionTextColor(Color.WHITE).show();

                        }else {

                            Snackbar.make(findViewById(android.R.id.content), "خطایی رخ داده...", Snackbar.LENGTH_LONG)
                                    .setActionTextColor(Color.WHITE).show();

                        }
                    }
                    else {
                        // Reached for success values other than 0 and 1.
                        Toast.makeText(getApplicationContext(),
                                "خطایی رخ داده.دوباره تلاش کنید.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "خطایی رخ داده.دوباره تلاش کنید.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());

                hideDialog();
                String message2;
                // The error's subclass picks the message. The instanceof checks run top to bottom,
                // and the final else takes every other VolleyError.
                if (error instanceof NetworkError) {message2="خطای شبکه.اینترنت متصل نیست.(۱۰)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof ServerError) {message2="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof AuthFailureError) {message2="خطای شبکه.اینترنت متصل نیست.(۱۲)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof ParseError) {message2="اندکی بعد دوباره تلاش کنید.(۱۳)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof  TimeoutError) {message2="خطای شبکه(۱۵)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else {message2="اندکی بعد دوباره تلاش کنید.(۱۶)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("PNumber", Phone);
                params.put("Password", Password);

                return params;
            }

        };
        int socketTimeout = 20000;
        // 20-second timeout and zero retries, so a login that times out is reported once and not
        // resent.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void showDialog() {
        // Guard so that calling it again while the dialog is up doesn't show it a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Guard so that an error after a success path, or a double call, doesn't dismiss a dialog
        // that isn't showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Fetches the provider record for the logged-in uid from URL_ShowPD, so checkLogin must have
     * set that URL first. It shows its own non-cancelable dialog for the wait and, on either
     * success value, stores one provider row and moves on to MainActivity.
     */
    private void getPID() {
        String tag_string_req = "req_register_getPID33";
        final ProgressDialog loading = ProgressDialog.show(LoginActivity.this,null,"اندکی صبر  .....",false,false);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_ShowPD, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {

                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");

                    // success 0 stores a row of placeholder strings with id "1", so the provider
                    // table receives exactly one row on either branch.
                    if (success == 0) {
                        db.addProvider("1","null","null", "null", "null" ,"null" , "null", "null", "null", "null", "null", "null", "null");
                        try {
                        // getALARMdata only queues its request and returns. This catch therefore
                        // takes exceptions raised while building or queuing the request, not while
                        // parsing. The activity finishes before the reservations arrive.
                        getALARMdata();
                        }catch (Exception ex){}
                        Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();

                    }else  if (success == 1) {

                        // Here message is a string containing JSON rather than a nested object, so
                        // it is parsed a second time. All thirteen keys must be present, or
                        // getString throws into the catch below. That leaves the user on this
                        // screen even though the session is already marked logged in.
                        String message = jObj.getString("message");
                        JSONObject jObj2 = new JSONObject(message);
                        db.addProvider(jObj2.getString("unique_id_Provider"),jObj2.getString("Title"),jObj2.getString("description"), jObj2.getString("Image1"), jObj2.getString("Image2") ,jObj2.getString("Image3") , jObj2.getString("Image4"), jObj2.getString("MNumber"), jObj2.getString("PNumber"), jObj2.getString("License"), jObj2.getString("Address"), jObj2.getString("Status"), jObj2.getString("GPS"));
                        try {
                        getALARMdata();
                        }catch (Exception ex){}
                        Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "خطایی رخ داده.دوباره تلاش کنید.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the error is shown, so the dialog never outlives a failed
                // request.
                loading.dismiss();
                String message2;
                if (error instanceof NetworkError) {message2="خطای شبکه.اینترنت متصل نیست.(۱۰)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof ServerError) {message2="خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof AuthFailureError) {message2="خطای شبکه.اینترنت متصل نیست.(۱۲)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof ParseError) {message2="اندکی بعد دوباره تلاش کنید.(۱۳)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else if (error instanceof  TimeoutError) {message2="خطای شبکه(۱۵)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
                else {message2="اندکی بعد دوباره تلاش کنید.(۱۶)";Snackbar.make(findViewById(android.R.id.content), message2, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE).show();}
            }
        });

        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Fetches the user's reservations as a JSON array for uid, on the app-wide queue. As with
     * login, there are no retries and the timeout is 20 seconds.
     */
    private void getALARMdata() {
        // A GET for the uid's reservations. The reply must be a top-level JSON array; an object
        // reply ends in ParseError.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest((AppConfig.URL_SHOW_MY_RESERVE)+"?uid="+uid,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseAlarmData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getPID has already called finish() on this activity by the time this
                        // runs, so these toasts use a finished activity as their context.
                        String message;
                        if (error instanceof NetworkError) {
                            message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError) {
                            message = "خطای شبکه(۱۵)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        }else {
                            message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        // Added straight to the queue without a tag, unlike the two requests that go through
        // addToRequestQueue.
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Turns each reservation into a reminder befor (60) minutes ahead of its clock minute, on its
     * Jalali date, and stores it through saveReminderAlarm. Each element has its own try, so a
     * JSONException skips only that element, shows a short toast and the loop continues.
     */
    private void parseAlarmData(JSONArray array) {
        ReminderDatabase rb = new ReminderDatabase(this);
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);

                String unique_id_Reservation= json.getString("unique_id_Reservation");
                String Day= json.getString("Day");
                String clock= json.getString("clock");
                String Title= json.getString("Title");
                // The reminder title is this fixed prefix followed by the reservation's Title.
                String mTitle="وقت ملافات با "+Title;
                // With mActive set to "false", saveReminderAlarm stores the reminder but schedules
                // no alarm. The repeat settings, once per 1 hour, are saved with it but unused
                // because mRepeat is "false".
                String mActive="false";
                String mRepeat ="false";
                String mRepeatNo = Integer.toString(1);
                String mRepeatType = "Hour";
                int befor =60;

                // clock counts minutes from midnight, so 600 means 10:00. A non-numeric clock or
                // Day part throws NumberFormatException, which the JSONException catch below does
                // not take, so it leaves the loop.
                int hour= Integer.parseInt(clock);

                // reminder time in minutes of the day, "befor" minutes ahead of the appointment
                int BEdaghighe=hour-befor;

                // Day is the Jalali "year/month/day" the reservation was sent with. Padding to two
                // digits and splitting again yields the same integers, so mYear, mMonth and mDay
                // equal the parsed values.
                String[] partsS = Day.split("/");
                int YearS = Integer.parseInt(partsS[0]);
                int MonthS = Integer.parseInt(partsS[1]);
                int DayS = Integer.parseInt(partsS[2]);
                String YearSt=YearS+"";
                String MonthSt=MonthS+"";
                String DaySt=DayS+"";
                if(YearS<10){YearSt="0"+YearS;}
                if(MonthS<10){MonthSt="0"+MonthS;}
                if(DayS<10){DaySt="0"+DayS;}
                String TARIKHErezerve= YearSt+"/"+MonthSt+"/"+DaySt;
                String[] parts = TARIKHErezerve.split("/");
                int mYear = Integer.parseInt(parts[0]);
                int mMonth = Integer.parseInt(parts[1]);
                int mDay = Integer.parseInt(parts[2]);
                // Appointments within the first hour of the day wrap to the previous day. For
                // example, clock 30 gives -30, then 1410, which is 23:30 on the day before; on the
                // first of a month that is the last day of the month before.
                if(BEdaghighe<0){
                    Log.e("try ","4");
                    BEdaghighe=1440+BEdaghighe;mDay=mDay-1;
                    int[] before = DateItem.toJalali(DateItem.toGregorian(mYear, mMonth, mDay));
                    mYear = before[0]; mMonth = before[1]; mDay = before[2];}
                // Splits minutes of the day into hour and minute: clock 600 gives 540, which is
                // 9:00; clock 615 gives 555, which is 9:15.
                int mHour = BEdaghighe/60;
                int mMinute=BEdaghighe%60;

                try{
                    // A failure while saving shows the exception's text, and the loop moves on to
                    // the next reservation.
                    saveReminderAlarm(mTitle, mActive, mRepeat, mRepeatNo,mRepeatType, mHour, mMinute, mYear, mMonth, mDay, unique_id_Reservation);

                }catch (Exception ex){
                    Toast.makeText(this, ""+ex, Toast.LENGTH_LONG).show();
                }

            } catch ( JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "خطا", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes one reminder row and, when active, schedules an AlarmReceiver alarm keyed by the id
     * that addReminder returns, which ties the alarm to its row. Date and time are stored
     * unpadded, so mHour 9 with mMinute 5 is stored as "9:5".
     */
    public void saveReminderAlarm(String mTitle, String mActive, String mRepeat, String mRepeatNo, String mRepeatType, int mHour, int mMinute, int mYear, int mMonth, int mDay, String mRID) {
        ReminderDatabase rb = new ReminderDatabase(this);
        // The calendar starts at the current time, so any field not set below, such as
        // milliseconds, keeps its current value.
        Calendar mCalendar = Calendar.getInstance();
        String mDate = mDay + "/" + (mMonth) + "/" + mYear;
        String mTime = mHour + ":" + mMinute;
        int ID = rb.addReminder(new Reminder(mTitle, mDate, mTime, mRepeat, mRepeatNo , mRepeatType, mActive,mRID));

        // Create Calendar
        mCalendar.set(Calendar.MONTH, mMonth-1);
        // Calendar.MONTH, set just above, is zero-based, hence mMonth-1; year, day, hour and
        // minute are taken as given.
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        mCalendar.set(Calendar.MINUTE, mMinute);
        mCalendar.set(Calendar.SECOND, 0);



        // Check repeat type

        switch (mRepeatType) {
            // mRepeatNo is parsed and multiplied by a long constant, so the product is computed as
            // a long; for example, "1" with "Hour" gives 3600000. A type that matches no case
            // leaves mRepeatTime unchanged.
            case "Minute":
                mRepeatTime = Integer.parseInt(mRepeatNo) * milMinute;
                break;
            case "Hour":
                mRepeatTime = Integer.parseInt(mRepeatNo) * milHour;
                break;
            case "Day":
                mRepeatTime = Integer.parseInt(mRepeatNo) * milDay;
                break;
            case "Week":
                mRepeatTime = Integer.parseInt(mRepeatNo) * milWeek;
                break;
            case "Month":
                mRepeatTime = Integer.parseInt(mRepeatNo) * milMonth;
                break;
        }

        // Schedule the alarm
        if (mActive.equals("true")) {
            // "true" repeats every mRepeatTime milliseconds starting at mCalendar, and "false"
            // fires once; any other string schedules nothing.
            switch (mRepeat) {
                case "true":
                    new AlarmReceiver().setRepeatAlarm(this, mCalendar, ID, mRepeatTime);
                    break;
                case "false":
                    new AlarmReceiver().setAlarm(this, mCalendar, ID);
                    break;
            }
        }

    }


    // exit app when back  pressed
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Only a second press while the flag is still set leaves the screen through the default
        // back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "برای خروج دوبار دکمه برگشت را فشار دهید.", Toast.LENGTH_SHORT).show();
            // The Handler posts to the main thread and clears the flag after 2000 ms, so the
            // second press must come within 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }
    // for Calligraphy
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
