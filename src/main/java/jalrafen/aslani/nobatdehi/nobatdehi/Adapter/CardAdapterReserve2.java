/*
 * Fills a RecyclerView with time-slot cards for one day and books the slot the user picks on a
 * server. Each card's start time comes from its position, the slot length Time and the first start
 * StartT. A click opens a bottom sheet; a user who is not logged in gets a sheet offering login or
 * registration instead. Choosing ok calls Reserve, which sends a Volley POST; on success it stores
 * a reminder an hour before the visit, sets its alarm through saveReminderAlarm, posts a
 * notification and finishes the hosting Activity. The context is cast to Activity in several
 * places, so the adapter needs an Activity as its context.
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

public class CardAdapterReserve2 extends RecyclerView.Adapter<CardAdapterReserve2.ViewHolder> {
    private List<Info_reserve> data_saman;
    private Context context;
    /**
     * These three values are passed unchanged to the server; DAY is expected as year/month/day,
     * and the text "null" means no day was chosen.
     */
    private String SID;
    private String PID;
    private String DAY;
    /**
     * Set in onCreateViewHolder, so it is null until the first holder is created; the click
     * handler reads the user's uid from it.
     */
    private SQLiteHandler db;
    private LayoutInflater layoutInflater_saman;
    /**
     * Time and StartT are the slot length and the first slot's start in minutes, since slot starts
     * are shown as hour:minute using /60 and %60.
     */
    private int Time;
    private int StartT;
    /**
     * Start of the last clicked slot, written on click and read later when the sheet's ok item is
     * chosen.
     */
    private int TimeVisiteStart;
    private static final long milMinute = 60 * 1000L;
    private static final long milHour = 60 * milMinute;
    private static final long milDay = 24 * milHour;
    private static final long milWeek = 7 * milDay;
    /**
     * A month is counted as 30 days for repeat intervals.
     */
    private static final long milMonth = 30 * milDay;
    /**
     * Repeat interval in milliseconds, set by saveReminderAlarm; a repeat type that matches no
     * case leaves the previous value in place.
     */
    private long mRepeatTime;

    public CardAdapterReserve2(Context context, List<Info_reserve> data_product,
                               int Time, int StartT, String sid, String pid, String Day) {
        this.context = context;
        this.data_saman = data_product;
        this.Time = Time;
        this.StartT = StartT;
        this.SID = sid;
        this.PID = pid;
        this.DAY = Day;
        layoutInflater_saman = LayoutInflater.from(context);
    }

    @Override
    public CardAdapterReserve2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater_saman.inflate(R.layout.cardview_times, parent, false);
        // Each new holder creates a new handler and overwrites this field; all click listeners
        // read whichever one was created last.
        db = new SQLiteHandler(context);
        return new CardAdapterReserve2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapterReserve2.ViewHolder holder, final int position) {
        Info_reserve cur_aslani = data_saman.get(position);
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih2()));
        // Items whose value is "z1" are disabled and show a red cross instead of their text; the
        // others get the default style back, as a recycled holder may have shown a "z1" item.
        if(cur_aslani.getTozih2().equals("z1")){
            holder.cardView.setEnabled(false);
            holder.tozih.setText("✖");
            holder.tozih.setTextColor(Color.parseColor("#DA4336"));
            holder.tozih.setTextSize(40);
        } else {
            holder.cardView.setEnabled(true);
            holder.tozih.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            holder.tozih.setTextSize(14);
        }
        // The listener captures holder and the position it was bound with, and derives the slot
        // time from that position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager session = new SessionManager(context);
                if (session.isLoggedIn()) {
                    final HashMap<String, String> user = db.getUserDetails();
                    final String UID = user.get("uid");

                    final int TimeSlice = Time;
                    final int TimeStart = StartT;

                    // Example: position 3, slice 20 and start 480 give 540, shown as the title
                    // "9:0", because minutes are not zero-padded.
                    TimeVisiteStart = (position * TimeSlice) + TimeStart;

                    new BottomSheet.Builder((Activity) context).title(TimeVisiteStart / 60 + ":" + TimeVisiteStart % 60).sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.ok:
                                    // DAY holds the text "null" when no day has been picked, and
                                    // booking stops there with a toast.
                                    switch (DAY) {
                                        case "null":
                                            Toast.makeText(context, "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();
                                            return;
                                    }
                                    // Cards showing the reserved label cannot be booked; the check
                                    // reads the card's current text, not the list item.
                                    if ("رزرو شده".equals(holder.tozih.getText().toString())) {
                                        Toast.makeText(context, "نمی توانید این را انتخاب کنید.",
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Times are sent as decimal strings; today's date is first
                                    // converted from Persian or Arabic-Indic digits to ASCII
                                    // digits.
                                    Reserve(UID, SID, PID, DAY, "" + TimeVisiteStart, "" + TimeSlice,
                                            arabicToDecimal(ChangeDate.getCurrentDate()));

                                    break;
                            }
                        }
                    }).show();

                } else {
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
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tozih;
        private FrameLayout cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tozih = (TextView) itemView.findViewById(R.id.txt1);
            cardView = (FrameLayout) itemView.findViewById(R.id.cardView);
        }
    }

    private void Reserve(final String UID, final String SID, final String PID, final String DAY, final String TimeVisiteStart,
                         final String TimeSlice, final String Today) {
        // Tag for the request queue
        final String tag_string_req = "req_reserv1";

        // The dialog cannot be cancelled and is dismissed by whichever listener Volley calls, so
        // the screen stays blocked until the request ends.
        final ProgressDialog loading = ProgressDialog.show(context, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER_SERVICE_RESERVE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);
                loading.dismiss();
                try {

                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException if success is missing or not a number, and the
                    // catch below turns that into the generic error toast.
                    int success = jObj.getInt("success");
                    switch (success) {
                        case 1:
                            String mTitle = "زمان ملافات با "+ Public.ProviderName;//عنوان نوبت
                            String mActive = "true";
                            String mRepeat = "false";
                            String mRepeatNo = Integer.toString(1);
                            String mRepeatType = "Hour";//"Minute" "Hour" "Day" "Week" "Month"

                            //تاییدیه ثبت نوبت
                            int befor = 60;// minutes before the visit to remind
                            // Example: a visit at 540 gives 480, which is 8:00.
                            int BEdaghighe = Integer.parseInt(TimeVisiteStart) - befor;
                            // YYYY/MM/DD
                            String[] partsS = DAY.split("/");
                            // DAY must have three numeric parts separated by "/", or split and
                            // parseInt fail here.
                            int YearS = Integer.parseInt(partsS[0]);
                            int MonthS = Integer.parseInt(partsS[1]);
                            int DayS = Integer.parseInt(partsS[2]);
                            String YearSt = ""+YearS;
                            String MonthSt = ""+MonthS;
                            String DaySt = ""+DayS;
                            if (YearS < 10) YearSt = "0"+YearS;
                            if (MonthS < 10) MonthSt = "0"+MonthS;
                            if (DayS < 10) DaySt = "0"+DayS;
                            String TARIKHErezerve = ""+YearSt+"/"+MonthSt+"/"+DaySt;

                            // Parsing the padded strings back yields the same numbers as YearS,
                            // MonthS and DayS.
                            String[] parts = TARIKHErezerve.split("/");
                            int mYear = Integer.parseInt(parts[0]);
                            int mMonth = Integer.parseInt(parts[1]);
                            int mDay = Integer.parseInt(parts[2]);
                                // A visit before 01:00 gives a negative value, so one day of
                                // minutes is added and the reminder moves to the previous day.
                                // Example: 30 gives -30, then 1410, which is 23:30 on the day
                                // before.
                                if (BEdaghighe < 0){
                                    Log.e("try ", "4");
                                    BEdaghighe =(60 * 24) +  BEdaghighe;
                                    mDay = mDay - 1;
                                }
                                int mHour = BEdaghighe/60;
                                int mMinute = BEdaghighe%60;
                                // The same key is stored with every reminder created here.
                                String unique_id_Reservation = "id_Reservation";
                            // Any exception from storing the reminder or setting its alarm is
                            // swallowed, so the booking still goes on to show the notification and
                            // toast.
                            try {

                                saveReminderAlarm(mTitle, mActive, mRepeat, mRepeatNo, mRepeatType, mHour, mMinute,
                                        mYear, mMonth, mDay, unique_id_Reservation);
                            } catch (Exception e) {
                            }

                            // Notification.Builder.build() needs API 16, so older devices get no
                            // notification.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Notification n = new Notification.Builder(context)
                                        .setContentTitle("با موفقیت رزرو شد")
                                        .setContentText("زمان ملاقات با " + Public.ProviderName +" "+ DAY + " " + Integer.parseInt(TimeVisiteStart) / 60 + ":" + Integer.parseInt(TimeVisiteStart) % 60)
                                        .setSmallIcon(R.drawable.ic_access_time_black_24dp)
                                        .setAutoCancel(true)
                                        .build();

                                NotificationManager notificationManager =
                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                // With the fixed id 0, a later successful booking replaces this
                                // notification.
                                notificationManager.notify(0, n);
                            }

                            Toast.makeText(context, "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();
                            ((Activity) context).finish();
                            break;
                        // Code 10 shows a toast saying the user already holds a reservation.
                        case 10:
                            Toast.makeText(context, "شما قبلا یک نوبت رزرو کرده اید.", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            Toast.makeText(context, "خطا.دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "خطا.دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", " خخطایی رخ داده : " + error.getMessage());
                loading.dismiss();
                String message;
                // Each Volley error type gets its own toast, marked with a distinct number in
                // brackets.
                if (error instanceof NetworkError) {
                    message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else if (error instanceof ServerError) {
                    message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else if (error instanceof AuthFailureError) {
                    message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else if (error instanceof ParseError) {
                    message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else if (error instanceof com.android.volley.TimeoutError) {
                    message = "خطای شبکه(۱۵)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                } else {
                    message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        }) {

            // Volley calls getParams when it builds the POST body; the values come from the final
            // parameters of Reserve.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to reservation url
                Map<String, String> params = new HashMap<String, String>();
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

        // Each attempt waits 20 seconds and there are zero retries, so the POST is sent once and a
        // timeout reaches the error listener as TimeoutError.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    // Converts Arabic-Indic and Persian digits to ASCII digits
    private static String arabicToDecimal(String number) {
        // The output has the same length as the input, because each char maps to exactly one char.
        char[] chars = new char[number.length()];
        for(int i=0;i<number.length();i++) {
            char ch = number.charAt(i);
            // Example: U+06F1 minus (0x06F0 - '0') gives '1'; characters outside both ranges, such
            // as '/', pass through unchanged.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * Stores a reminder in ReminderDatabase and, if it is active, schedules an alarm keyed by the
     * id the database returns.
     */
    private void saveReminderAlarm(String mTitle, String mActive, String mRepeat, String mRepeatNo, String mRepeatType,
                                   int mHour, int mMinute, int mYear, int mMonth, int mDay, String mRID) {
        ReminderDatabase rb = new ReminderDatabase(context);

        Calendar mCalendar = DateItem.toGregorian(mYear, mMonth, mDay);

        // The stored reminder date is day/month/year without zero-padding, read back from the
        // calendar so that a day of 0 from the wrap above is the day before the 1st. The time is
        // hour:minute, also unpadded.
        int[] jalali = DateItem.toJalali(mCalendar);
        String mDate = jalali[2] + "/" + jalali[1] + "/" + jalali[0];
        String mTime = mHour + ":" + mMinute;
        int ID;

        Reminder current = new Reminder(mTitle, mDate, mTime, mRepeat, mRepeatNo, mRepeatType, mActive, mRID);
        // The id returned by addReminder is also the alarm's id, which ties the alarm to the
        // stored record.
        ID = rb.addReminder(current);

        // The date is Jalali, so the alarm is set on the Gregorian day it names; a day of 0 from
        // the wrap above is the day before the 1st.
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        mCalendar.set(Calendar.MINUTE, mMinute);
        mCalendar.set(Calendar.SECOND, 0);

        // Example: "Hour" with a repeat count of "1" gives 3,600,000 ms.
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

        // An inactive reminder is stored without an alarm. With mRepeat "false", as Reserve passes
        // it, a one-shot alarm is set and mRepeatTime is not passed on.
        if (mActive.equals("true")) {
            switch (mRepeat) {
                case "true":
                    new AlarmReceiver().setRepeatAlarm(context, mCalendar, ID, mRepeatTime);
                    break;
                case "false":
                    new AlarmReceiver().setAlarm(context, mCalendar, ID);
                    break;
            }

        }

    }
}
