/*
 * Shows a list of visit time slots and books the one a user taps. Each row's minute of the day is
 * its position times the slot length plus the start minute. A tap by a logged-in user opens a
 * sheet titled with that time, and choosing OK posts the booking through Volley, using the user id
 * from the local database. On a success code, the response handler works out a reminder one hour
 * before the visit, saves and schedules it through AlarmReceiver, posts a notification and closes
 * the host screen. Users who are not logged in are offered login or registration instead. The
 * context must be an Activity, because it is cast both for the sheets and for finish.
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

public class CardAdapterReserve1 extends RecyclerView.Adapter<CardAdapterReserve1.ViewHolder> {

    /**
     * Rows to draw; getItemCount reads this list's size and onBindViewHolder indexes it by
     * position.
     */
    private List<Info_reserve> data_saman;
    private LayoutInflater layoutInflater_saman;
    private Context context;
    /**
     * Created in onCreateViewHolder, so it is set before any row can be clicked; the click handler
     * reads the logged-in user's uid from it.
     */
    private SQLiteHandler db;
    /**
     * Written on each click and read later by the sheet's OK handler, so OK uses the value from
     * the most recent click.
     */
    private int TimeVisiteStart;
    /**
     * Minute of the day of the first slot; row i starts at StartT + i * Time.
     */
    private int StartT;
    /**
     * Slot length in minutes, and also sent to the server as Time_Srvc.
     */
    private int Time;
    private String SID;
    private String PID;
    /**
     * Reservation day as year/month/day text, split on "/" after a successful booking; the text
     * "null" means no day was chosen.
     */
    private String DAY;
    // Constant values in milliseconds
    private static final long milMinute = 60000L;
    private static final long milHour = 3600000L;
    private static final long milDay = 86400000L;
    private static final long milWeek = 604800000L;
    /**
     * Thirty days in milliseconds.
     */
    private static final long milMonth = 2592000000L;
    /**
     * Set by the repeat-type switch in saveReminderAlarm; it keeps its old value when the type
     * matches no case.
     */
    private long mRepeatTime;


    /**
     * Time and StartT are minutes, and sid, pid and Day are passed to the server unchanged with
     * each booking.
     */
    public CardAdapterReserve1(Context context, List<Info_reserve> data_product, int Time, int StartT, String sid, String pid, String Day) {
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
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater_saman.inflate(R.layout.cardview_times, viewGroup, false);
        db = new SQLiteHandler(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Info_reserve cur_aslani = data_saman.get(position);
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih1()));
        // Rows marked "z1" are disabled and drawn with a red cross instead of their text; other
        // rows get the default style back, since a recycled holder may have shown a "z1" row.
        if (cur_aslani.getTozih1().equals("z1")) {
            holder.cardView.setEnabled(false);
            holder.tozih.setText("✖");
            holder.tozih.setTextColor(Color.parseColor("#DA4336"));
            holder.tozih.setTextSize(40f);
        } else {
            holder.cardView.setEnabled(true);
            holder.tozih.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            holder.tozih.setTextSize(14f);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager session = new SessionManager(context);
                boolean hasLoggedIn = session.isLoggedIn();
                if (hasLoggedIn) {
                    HashMap<String, String> user = db.getUserDetails();
                    final String UID = user.get("uid");
                    int TimeService = Time;
                    int start = StartT;
                    // Worked example: position 3, Time 20, StartT 480 gives 540, and the title
                    // becomes "9:0" because minutes are not zero-padded.
                    TimeVisiteStart = (position * TimeService) + start;
                    BottomSheet.Builder builder = new BottomSheet.Builder((Activity) context).title(TimeVisiteStart / 60 + ":" + TimeVisiteStart % 60).sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.ok:

                                    // The switch compares against the text "null"; a DAY that is
                                    // an actual null reference would make the switch throw a
                                    // NullPointerException.
                                    switch (DAY) {
                                        case "null":
                                            Toast.makeText(context, "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();
                                            break;

                                        default:
                                            // Rows whose shown text equals this fixed label are
                                            // refused, so only other slots reach Reserve.
                                            if (!"رزرو شده".contentEquals(holder.tozih.getText())) {
                                                // The current date is passed through arabicToDecimal
                                                // so the server receives ASCII digits.
                                                Reserve(UID, SID, PID, DAY, Integer.toString(TimeVisiteStart), Integer.toString(Time), arabicToDecimal(ChangeDate.getCurrentDate()));
                                            } else {
                                                Toast.makeText(context, "نمی توانید این را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                            }

                                            break;
                                    }


                                    break;
                            }
                        }
                    });
                    builder.show();

                } else {
                    // Without a session, the sheet offers only login or registration, each of
                    // which starts its own Activity.
                    BottomSheet.Builder builder = new BottomSheet.Builder((Activity) context)
                            .title("شما وارد حساب کاربری خود نشده اید").sheet(R.menu.bottom_sheet_login)
                            .listener(new DialogInterface.OnClickListener() {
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
                            });
                    builder.show();
                }


            }
        });
    }


    @Override
    public int getItemCount() {
        return data_saman.size();
    }

    /**
     * Holds the slot label and the clickable frame that onBindViewHolder enables, disables and
     * wires up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tozih;

        private FrameLayout cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tozih = (TextView) itemView.findViewById(R.id.txt1);

            cardView = (FrameLayout) itemView.findViewById(R.id.cardView);

        }
    }

    /**
     * Posts one booking; the progress dialog opened here is dismissed by both the success and the
     * error listener, so it always closes once Volley answers.
     */
    private void Reserve(final String UID, final String SID, final String PID, final String DAY, final String TimeVisiteStart, final String TimeSlice, final String Today) {
        String tag_string_req = "req_reserv1";
        // Indeterminate is false and cancelable is false, so the user cannot dismiss the dialog
        // while the request is pending.
        final ProgressDialog loading = ProgressDialog.show(context, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_REGISTER_SERVICE_RESERVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);

                loading.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // The server's "success" field selects the outcome. 1 means booked, 10 gets
                    // its own message, and any other value gets a generic retry message, as does a
                    // body without that field, which lands in the JSONException catch.
                    switch (success) {
                        case 1:

                            // The reminder is a single, active alarm; since mRepeat is "false",
                            // saveReminderAlarm takes the setAlarm branch, and the "Hour" type
                            // only fills mRepeatTime.
                            String mTitle = "زمان ملافات با " + Public.ProviderName;
                            String mActive = "true";
                            String mRepeat = "false";
                            String mRepeatNo = Integer.toString(1);
                            String mRepeatType = "Hour";
                            int befor = 60;
                            // Minutes before the visit at which the reminder fires; befor is that
                            // lead time of 60 minutes.
                            int BEdaghighe = Integer.parseInt(TimeVisiteStart) - befor;

                            // Split the date into its parts
                            String[] partsS = DAY.split("/");
                            // Parse strings to integer and save it in variables
                            int YearS = Integer.parseInt(partsS[0]);
                            int MonthS = Integer.parseInt(partsS[1]);
                            int DayS = Integer.parseInt(partsS[2]);
                            String YearSt = "" + YearS;
                            String MonthSt = "" + MonthS;
                            String DaySt = "" + DayS;
                            // Pads each part to two digits, so 1398/7/5 becomes "1398/07/05"; the
                            // parse just below gives back 1398, 7 and 5.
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
                            // Split the date into its parts
                            String[] parts = TARIKHErezerve.split("/");
                            // Parse strings to integer and save it in variables
                            int mYear = Integer.parseInt(parts[0]);
                            int mMonth = Integer.parseInt(parts[1]);
                            int mDay = Integer.parseInt(parts[2]);

                            // A visit earlier than 01:00 wraps back to the day before; for
                            // example, a visit at 30 gives -30, then 1410, which is 23:30 with
                            // mDay lowered by one.
                            if (BEdaghighe < 0) {
                                Log.e("try ", "4");
                                BEdaghighe = 1440 + BEdaghighe;//1440 = 24 * 60 minutes in one day
                                mDay = mDay - 1;
                            }

                            // For a visit at 540, the reminder minute is 480, giving mHour 8 and
                            // mMinute 0.
                            int mHour = BEdaghighe / 60;
                            int mMinute = BEdaghighe % 60;
                            // Every booking's reminder is stored with this same fixed identifier
                            // string.
                            String unique_id_Reservation = "id_Reservation";

                            // Any failure while saving or scheduling the reminder is swallowed, so
                            // the notification, the toast and finish still run.
                            try {
                                saveReminderAlarm(mTitle, mActive, mRepeat, mRepeatNo, mRepeatType, mHour, mMinute, mYear, mMonth, mDay, unique_id_Reservation);
                            } catch (Exception e) {
                            }

                            // Notification.Builder.build needs API 16; on older devices the
                            // booking succeeds without a notification.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Notification n = new Notification.Builder(context)
                                        .setContentTitle("با موفقیت رزرو شد")
                                        .setContentText("زمان ملاقات با "+Public.ProviderName+" " + DAY + " " + Integer.parseInt(TimeVisiteStart) / 60 + ":" + Integer.parseInt(TimeVisiteStart) % 60)
                                        .setSmallIcon(R.drawable.ic_access_time_black_24dp)
                                        .setAutoCancel(true)
                                        .build();
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // A fixed id of 0 means a new booking notification replaces an
                                // earlier one that is still shown.
                                notificationManager.notify(0, n);
                            }

                            Toast.makeText(context, "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();
                            ((Activity) context).finish();
                            break;

                        // Code 10 gets its own message and leaves the screen open.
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
                String message = null;
                // The first matching instanceof chooses the message, each ending in its own number
                // in parentheses; any other error type falls through to the last branch.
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
                } else if (error instanceof TimeoutError) {
                    message = "خطای شبکه(۱۵)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

            }
        }) {

            // You can add parameters to POST request by overriding this
            // method.
            @Override
            protected Map<String, String> getParams() {
                // Posting reservation parameters
                Map<String, String> params = new HashMap<>();
                // Volley sends these pairs as the form-encoded POST body; the server reads the
                // slot start as "clock" in minutes of the day.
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
        // A 20-second timeout with zero retries, so the booking POST is attempted only once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Converts Arabic-Indic digits (U+0660 to U+0669) and Extended Arabic-Indic digits (U+06F0 to
     * U+06F9) to ASCII '0' to '9', leaving every other character unchanged; for example
     * "۱۳۹۸/۰۷/۰۵" becomes "1398/07/05". The output has the same length as the input.
     */
    private static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            // Subtracting the block's offset from '0' maps each digit in place; for example,
            // U+0663 minus (0x0660 - 0x30) gives 0x33, which is '3'.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }


    /**
     * Stores the reminder row first, then schedules an alarm keyed by the row id that the database
     * returns, so the alarm and the stored reminder share that id.
     */
    private void saveReminderAlarm(String mTitle, String mActive, String mRepeat, String mRepeatNo, String mRepeatType, int mHour, int mMinute, int mYear, int mMonth, int mDay, String mRID) {

        ReminderDatabase rb = new ReminderDatabase(context);
        Calendar mCalendar = DateItem.toGregorian(mYear, mMonth, mDay);
        // Stored as day/month/year text, while the reservation DAY arrives as year/month/day; it is
        // read back from the calendar, so a day of 0 from the wrap above is the day before the 1st.
        int[] jalali = DateItem.toJalali(mCalendar);
        String mDate = jalali[2] + "/" + jalali[1] + "/" + jalali[0];
        // Hour and minute are not zero-padded, so 8 and 0 are stored as "8:0".
        String mTime = mHour + ":" + mMinute;
        int ID = rb.addReminder(new Reminder(mTitle, mDate, mTime, mRepeat, mRepeatNo, mRepeatType, mActive, mRID));

        // The date is Jalali, so the alarm is set on the Gregorian day it names; a day of 0 from
        // the wrap above is the day before the 1st.
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        mCalendar.set(Calendar.MINUTE, mMinute);
        mCalendar.set(Calendar.SECOND, 0);

        // Check repeat type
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



        // Nothing is scheduled unless mActive is "true", and a mRepeat value other than "true" or
        // "false" schedules nothing either.
        if (mActive.equals("true")) {
            switch (mRepeat) {
                case "true":
                    // The repeating branch passes mRepeatTime as the interval, while the one-shot
                    // branch below does not use it.
                    new AlarmReceiver().setRepeatAlarm(context, mCalendar, ID, mRepeatTime);
                    break;
                case "false":
                    new AlarmReceiver().setAlarm(context, mCalendar, ID);
                    break;
            }
        }
    }

}
