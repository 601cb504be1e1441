/*
 * Shows a grid of bookable time slots and books the chosen one on the server. Each item's
 * position, together with the slot length and first start passed to the constructor, gives a start
 * time in minutes from midnight. A tap asks a logged-in user to confirm, or offers other users the
 * login and sign-up screens. Confirming posts the user, the two IDs, the day and the slot through
 * the shared Volley queue. On a success code the response handler stores a reminder, sets a
 * one-shot alarm one hour before the visit, posts a notification and finishes the hosting
 * activity.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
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
import com.cocosw.bottomsheet.BottomSheet;
import com.mitavo.sundatepicker.components.DateItem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.AlarmReceiver;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.Reminder;
import jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm.ReminderDatabase;
import jalrafen.aslani.nobatdehi.nobatdehi.ShamsiCalendar.ChangeDate;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Info_reserve;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Public;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * The context must be an Activity, because it is cast to one to build the bottom sheets and to
 * finish it after a booking.
 */
public class CardAdapterReserve3 extends RecyclerView.Adapter<CardAdapterReserve3.ViewHolder> {
    // Member variables.
    private List<Info_reserve> data_saman;
    private LayoutInflater layoutInflater_saman;
    private Context context;
    /**
     * Set in onCreateViewHolder and read in click listeners, which only exist on views already
     * created, so it is set before any tap.
     */
    private SQLiteHandler db;
    /**
     * Length of one slot in minutes: slot n starts n times this value after StartT.
     */
    private int Time;
    /**
     * Start of the first slot, in minutes from midnight.
     */
    private int StartT;
    private String SID;
    private String PID;
    /**
     * Either the literal text "null" when no day is chosen, or a date as year/month/day that
     * Reserve splits on '/'.
     */
    private String DAY;
    /**
     * Shared by all items: each tap overwrites it, and the OK handler reads the field when the
     * sheet is confirmed.
     */
    private int TimeVisiteStart;
    /**
     * Computed in int arithmetic; 86,400,000 fits in an int, so nothing overflows before widening
     * to long.
     */
    private static final long milDay = 1000 * 60 * 60 * 24;
    private static final long milWeek = 7 * milDay;
    /**
     * A month is counted as a flat 30 days.
     */
    private static final long milMonth = 30 * milDay;
    private static final long milHour = 1000 * 60 * 60;
    private static final long milMinute = 1000 * 60;
    /**
     * Set by saveReminderAlarm from the repeat type; a type outside its switch leaves the previous
     * value in place.
     */
    private long mRepeatTime;




    public CardAdapterReserve3(Context c, List<Info_reserve> data_product,
                               int Time, int StartT, String sid, String pid, String Day) {
        context = c;
        // The list is kept by reference, not copied.
        data_saman = data_product;
        this.Time = Time;
        this.StartT = StartT;
        SID = sid;
        PID = pid;
        DAY = Day;

        layoutInflater_saman = LayoutInflater.from(context);

    } // Pass in the context and product list into the constructor


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater_saman.inflate(R.layout.cardview_times, parent, false);
        // Each created holder replaces this field with a new SQLiteHandler, and click handlers use
        // whichever one is current.
        db = new SQLiteHandler(context);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Info_reserve cur_aslani = data_saman.get(position);

        // The raw text is shown first, and the "z1" branch below overwrites it.
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih3()));

        // "z1" marks an unavailable slot. Views are recycled, so other items re-enable the card
        // and reset the color and size that a reused view may keep from a "z1" item.
        if (cur_aslani.getTozih3().equals("z1")) {


            // Unavailable slot: disable the card and show a red mark
            holder.cardView.setEnabled(false);
            holder.tozih.setText("✖");
            holder.tozih.setTextColor(Color.parseColor("#DA4336"));
            holder.tozih.setTextSize(40);
        } else {
            holder.cardView.setEnabled(true);
            holder.tozih.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            holder.tozih.setTextSize(14);
        }



        // The listener captures the bind-time position: with Time 30 and StartT 480, position 3
        // starts at 570 minutes and is titled 9:30.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Login state is checked on every tap, not at bind time, so a login made elsewhere
                // takes effect on the next tap.
                SessionManager session = new SessionManager(context);



                if (session.isLoggedIn()) {



                    // User is logged in
                    String UID = db.getUserDetails().get("uid");
                    int TimeSlice = Time;
                    int TimeStart = StartT;

                    // Start of the visit in minutes from midnight
                    TimeVisiteStart = position * TimeSlice + TimeStart;

                    // The minute part is not zero-padded, so 540 minutes shows as 9:0.
                    new BottomSheet.Builder((Activity) context).title(
                            TimeVisiteStart / 60 + ":" + (TimeVisiteStart % 60)

                    ).sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only the OK item acts; any other choice in the sheet does
                                // nothing here.
                                case R.id.ok:

                                    switch (DAY) {
                                        // DAY is compared with the text "null", not with a null
                                        // reference.
                                        case "null":


                                            Toast.makeText(context,
                                                    "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();
                                            break;
                                        default:

                                            // The check reads the displayed text, so it blocks
                                            // only items whose tozih3 value is exactly this text.
                                            // "z1" items never get here, because their card is
                                            // disabled.
                                            if ("رزرو شده".equals(holder.tozih.getText().toString())) {

                                                Toast.makeText(context,
                                                        "نمی توانید این را انتخاب کنید.", Toast.LENGTH_SHORT).show();

                                            } else {
                                                // Today is the current date with its digits turned
                                                // into ASCII, sent alongside the reserved day.
                                                Reserve(UID, SID, PID,
                                                        DAY,
                                                        String.valueOf(TimeVisiteStart),
                                                        String.valueOf(TimeSlice),
                                                        arabicToDecimal(ChangeDate.getCurrentDate()));


                                            }
                                            break;

                                    }
                                    break;

                            }
                        }
                    }).show();
                } else {
                    // Not logged in: the sheet starts the login or registration activity from the
                    // same context.
                    new BottomSheet.Builder((Activity) context).title("شما وارد حساب کاربری خود نشده اید").sheet(R.menu.bottom_sheet_login).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.signIn:
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    break;
                                case R.id.signUn:
                                    context.startActivity(new Intent(context, RegisterActivity.class));
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data_saman.size();
    }// Return number of items in our data list (data_saman).


    /**
     * Posts one reservation, and Volley delivers the reply or error to the listeners below on the
     * main thread. Every argument is a string because each one goes straight into the form params.
     */
    private void Reserve(final String UID, final String SID, final String PID,
                         final String DAY, final String TimeVisiteStart,
                         final String TimeSlice, final String Today) {

        // Tag under which the request is added to the queue.
        String tag_string_req = "req_reserv1";


        // The user cannot cancel this dialog; both listeners dismiss it, so it stays up until a
        // response or error arrives.
        final ProgressDialog loading = ProgressDialog.show(context, null,
                "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER_SERVICE_RESERVE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);

                loading.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException when "success" is missing or not a number, and
                    // that lands in the catch below.
                    int success = jObj.getInt("success");


                    // The value of "success" decides the outcome: 1 is success, 10 means the user
                    // already holds a reservation, and every other value shows a generic error, as
                    // does a response without "success" or with invalid JSON.
                    switch (success) {
                        case 1:

                            String mTitle = "زمان ملافات با " + Public.ProviderName;
                            // The reminder is active and does not repeat, so setAlarm is used; the
                            // repeat type and count only set mRepeatTime, which a one-shot alarm
                            // does not read.
                            String mActive = "true";
                            String mRepeat = "false";
                            String mRepeatNo = Integer.toString(1);
                            String mRepeatType = "Hour";
                            int befor = 60;


                            // Reminder time in minutes from midnight: a visit at 600 (10:00) gives
                            // 540 (9:00).
                            int BEdaghighe = Integer.parseInt(TimeVisiteStart) - befor;


                            // DAY must split into three numeric parts, year/month/day, or parsing
                            // throws here.
                            String[] partsS = DAY.split("/");
                            int YearS = Integer.parseInt(partsS[0]);
                            int MonthS = Integer.parseInt(partsS[1]);
                            int DayS = Integer.parseInt(partsS[2]);

                            String YearSt = "" + YearS;
                            String MonthSt = "" + MonthS;
                            String DaySt = "" + DayS;
                            // Zero-padding and then re-parsing below gives back the same three
                            // numbers; a month of 5 becomes "05" and parses back to 5.
                            if (YearS < 10) {
                                YearSt = "0" + YearS;
                            }
                            if (MonthS < 10) {
                                MonthSt = "0" + MonthS;
                            }
                            if (DayS < 10) {
                                DaySt = "0" + DayS;
                            }

                            String TARIKHErezerve = YearSt + "/" + MonthSt + "/" + DaySt;


                            String[] parts = TARIKHErezerve.split("/");
                            int mYear = Integer.parseInt(parts[0]);
                            int mMonth = Integer.parseInt(parts[1]);
                            int mDay = Integer.parseInt(parts[2]);

                            // Reminder falls on the previous day
                            if (0 > BEdaghighe) {
                                Log.e("try ", "4");
                                // Wrap into the previous day: a visit at 30 (00:30) gives -30,
                                // which becomes 1410 (23:30), with the day one less.
                                BEdaghighe = 1440 + BEdaghighe;
                                mDay = mDay - 1;
                            }


                            // Split into hour and minute, so 1410 gives 23 and 30.
                            int mHour = BEdaghighe / 60;
                            int mMinute = BEdaghighe % 60;

                            // Every booking stores its reminder under this same fixed id string.
                            String unique_id_Reservation = "id_Reservation";
                            // Schedule a reminder one hour before the visit
                            try {
                                // Any exception from saving the reminder or setting the alarm is
                                // swallowed, so the booking still goes on to report success.
                                saveReminderAlarm(mTitle, mActive, mRepeat, mRepeatNo, mRepeatType, mHour, mMinute,
                                        mYear, mMonth, mDay, unique_id_Reservation);

                            } catch (Exception ex) {
                            }


                            // Notification.Builder.build() needs API 16, so older devices skip the
                            // notification but still get the toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


                                Notification n = new Notification.Builder(context)
                                        .setContentTitle("با موفقیت رزرو شد")
                                        .setContentText("زمان ملاقات با " + Public.ProviderName
                                                + " " + DAY + " " + Integer.parseInt(TimeVisiteStart) / 60 + ":" + Integer.parseInt(TimeVisiteStart) % 60)
                                        .setSmallIcon(R.drawable.ic_access_time_black_24dp)
                                        .setAutoCancel(true)
                                        .build();
                                NotificationManager notificationManager =
                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // Posted with id 0, so each new booking notification replaces the
                                // one before it.
                                notificationManager.notify(0, n);

                            }


                            // After the toast, the hosting activity is finished.
                            Toast.makeText(context,
                                    "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();

                            ((Activity) context).finish();


                            break;

                        // default comes before case 10 in the source, but Java still sends the
                        // value 10 to its own case.
                        default:
                            Toast.makeText(context,
                                    "خطا.دوباره امتحان کنید", Toast.LENGTH_SHORT).show();

                            break;
                        case 10:
                            Toast.makeText(context,
                                    "شما قبلا یک نوبت رزرو کرده اید.", Toast.LENGTH_LONG).show();

                            break;
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(context,
                            "خطا.دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", " خخطایی رخ داده : " + error.getMessage());


                // Dismissed before any message is shown, so the dialog does not outlive the failed
                // request.
                loading.dismiss();


                // Each Volley error type gets its own numbered message. AuthFailureError reuses
                // the network text with a different number.
                if (error instanceof NetworkError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    String message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    String message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    String message = "خطای شبکه(۱۵)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                // These are the form fields sent with the POST; clock and Time_Srvc are minute
                // counts written as decimal strings.
                params.put("uid", UID);
                params.put("sid", SID);
                params.put("pid", PID);
                params.put("day", DAY);
                params.put("clock", TimeVisiteStart);
                params.put("Time_Srvc", TimeSlice);
                params.put("Today", Today);

                return params;
            }

        };
        // Uses a 20-second timeout and zero retries, so a slow POST is not sent a second time.
        // When the timeout expires, the error listener's TimeoutError branch handles it.
        RetryPolicy policy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);


        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }


    /*
 * Converts Arabic-Indic and Persian digits in a string to ASCII digits.
 */
    private static String arabicToDecimal(String number) {
        // The output has the same length as the input, and characters outside the two digit ranges
        // are copied unchanged.
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669) {
                // Subtracting the range start minus '0' maps U+0660..U+0669 onto '0'..'9', so
                // U+0663 becomes '3'.
                ch -= 0x0660 - '0';
            } else if (ch >= 0x06f0 && ch <= 0x06F9) {
                // The same mapping applies to the Extended Arabic-Indic digits U+06F0..U+06F9,
                // which Persian text uses.
                ch -= 0x06f0 - '0';
            }
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * The reminder row is stored first, because the id that addReminder returns is the id the
     * alarm is set under.
     */
    private void saveReminderAlarm(String mTitle, String mActive, String mRepeat, String mRepeatNo, String mRepeatType,
                                   int mHour, int mMinute, int mYear, int mMonth, int mDay, String mRID) {


        ReminderDatabase rb = new ReminderDatabase(context);
        Calendar mCalendar = DateItem.toGregorian(mYear, mMonth, mDay);

        // Read back from the calendar, so that a day of 0 from the wrap above is the day before.
        int[] jalali = DateItem.toJalali(mCalendar);
        // The date is stored unpadded as day/month/year, and the time as hour:minute, also
        // unpadded.
        String mDate = jalali[2] + "/" + jalali[1] + "/" + jalali[0];
        String mTime = mHour + ":" + mMinute;


        int ID = rb.addReminder(new Reminder(mTitle, mDate, mTime, mRepeat, mRepeatNo, mRepeatType, mActive, mRID));


        // The year, month and day come from the reserved DAY string, which is Jalali, so the alarm
        // is set on the Gregorian day it names; a day of 0 from the wrap above is the day before.
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        mCalendar.set(Calendar.MINUTE, mMinute);
        // Seconds are cleared so the alarm lands on the chosen minute.
        mCalendar.set(Calendar.SECOND, 0);


        // Turns the repeat count into milliseconds: "Hour" with "1" gives 3,600,000.
        switch (mRepeatType) {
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

        //Create Alarm
        if (mActive.equals("true")) {
            // Only "true" and "false" act here; any other repeat value, or an inactive reminder,
            // sets no alarm, although the reminder row is already stored.
            if (mRepeat.equals("true")) {
                new AlarmReceiver().setRepeatAlarm(context, mCalendar, ID, mRepeatTime);

            } else if (mRepeat.equals("false")) {
                new AlarmReceiver().setAlarm(context, mCalendar, ID);

            }
        }

    }


    /**
     * A non-static inner class that holds the slot label and the clickable frame found in
     * cardview_times.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout cardView;
        private TextView tozih;


        public ViewHolder(View itemView) {
            super(itemView);

            tozih = (TextView) itemView.findViewById(R.id.txt1);

            cardView = (FrameLayout) itemView.findViewById(R.id.cardView);
        }


    }
}
