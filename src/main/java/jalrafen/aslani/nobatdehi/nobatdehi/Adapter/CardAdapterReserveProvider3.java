/*
 * Shows a provider's time slots as cards and lets a logged-in user book one through a POST
 * request. onBindViewHolder colours each card from its row text and attaches a click handler. For
 * a logged-in session the handler works out the slot's start minute from the card position and
 * opens a bottom sheet; choosing OK there calls registerUser. A user who is not logged in gets a
 * sheet that opens the login or register screen instead. registerUser owns the progress dialog: it
 * shows it before queuing the request, and both the success and error callbacks hide it.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Info_reserve;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

// T : شروع زمان کاری سرویس دهنده
public class CardAdapterReserveProvider3 extends RecyclerView.Adapter<CardAdapterReserveProvider3.ViewHolder> {

    /**
     * Rows backing the cards; the list is read by position and never changed here, so getItemCount
     * follows whatever the caller does to it.
     */
    private List<Info_reserve> data_saman;
    private LayoutInflater layoutInflater_saman;
    private Context context;
    /**
     * Time is the slot length and StartT the first slot's start, both in the same unit as
     * TimeVisiteStart. TimeVisiteStart is written on each card click and read later by the OK
     * handler, so it holds the value from the most recent click.
     */
    private int Time, StartT, TimeVisiteStart;
    /**
     * These strings are passed unchanged into the POST parameters; DAY equal to the literal text
     * "null" is taken to mean no day was chosen.
     */
    private String Name, Lname, SID, PID, Pnumber, DAY;
    /**
     * A new dialog is created on each registerUser call, and showDialog and hideDialog act on
     * whichever dialog was created last.
     */
    private ProgressDialog pDialog;

    /**
     * The context is cast to Activity for bottom sheets and for finishing after a successful
     * booking, so it must be an Activity. The inflater is created once here and reused for every
     * row.
     */
    public CardAdapterReserveProvider3(Context context, List<Info_reserve> data_product, String Name, String Lname, String Pnumber, int Time,
                                       int StartT, String sid, String pid, String Day) {
        this.context = context;
        this.data_saman = data_product;
        this.Time = Time;
        this.StartT = StartT;
        this.SID = sid;
        this.PID = pid;
        this.DAY = Day;
        this.Name = Name;
        this.Lname = Lname;
        this.Pnumber = Pnumber;
        layoutInflater_saman = LayoutInflater.from(context);
    }

    @Override
    public CardAdapterReserveProvider3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater_saman.inflate(R.layout.cardview_times_manage, parent, false);
        return new CardAdapterReserveProvider3.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapterReserveProvider3.ViewHolder holder, final int position) {
        // The row's text drives both the label and the colour below.
        Info_reserve cur_aslani = data_saman.get(position);
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih3()));
        // A row whose text is "z1" is shown red with "..." in place of its text. The card is
        // disabled, but the click listener below is still attached to it. Other rows get the free
        // colour and are enabled again, as a recycled holder may have shown a "z1" row.
        if (cur_aslani.getTozih3().equals("z1")) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#DA4336"));
            holder.cardView.setEnabled(false);
            holder.tozih.setText("...");

        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.slot_free));
            holder.cardView.setEnabled(true);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager session = new SessionManager(context);
                boolean isSigned = session.isLoggedIn();

                if (isSigned) {
                    int TimeSlice = Time;
                    int TimeStart = StartT;
                    // start of the visit in minutes, derived from the slot index
                    TimeVisiteStart = position * TimeSlice + TimeStart;
                    // The title is hours and minutes with no zero padding, so 540 shows as "9:0"
                    // and 545 as "9:5".
                    new BottomSheet.Builder((Activity) context).title(
                            TimeVisiteStart / 60 + ":" + TimeVisiteStart % 60)
                            .sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.ok:

                                    // Without a chosen day only a toast appears and no request is
                                    // sent.
                                    if (DAY.equals("null")) {
                                        Toast.makeText(context, "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();
                                    } else if ("رزرو شده".equals(holder.tozih.getText().toString())) {
                                        Toast.makeText(context, "نمی توانید این را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // clock is sent as the minute count in text form, and
                                        // Time_Srvc as the slot length.
                                        registerUser(Name, Lname, Pnumber, SID, PID, DAY, TimeVisiteStart + "", TimeSlice + "");
                                    }
                            }
                        }
                    }).show();
                } else {
                    // A user without a session gets a second sheet whose two items start the login
                    // or register activity.
                    new BottomSheet.Builder((Activity) context).title(
                            "شما وارد حساب کاربری خود نشده اید")
                            .sheet(R.menu.bottom_sheet_login).listener(new DialogInterface.OnClickListener() {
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

//-------------------------------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tozih;
        private CardView cardView;

        public ViewHolder(final View itemView) {
            super(itemView);

            tozih = (TextView) itemView.findViewById(R.id.txt1);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }

    //-------------------------------------------------------------------------------------------
    private void registerUser(final String Fname, final String Lname, final String PNumber, final String sid,
                              final String pid, final String day, final String clock, final String Time_Srvc) {

        // Tag used to cancel the request
        String tag_string_req = "req_register";
        // The dialog cannot be dismissed by the user, so it stays up until a Volley callback hides
        // it.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage("اندکی صبر ...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_RESERV_CUSTOMER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing or non-numeric "success" throws JSONException, which leads to the
                    // same failure toast as any value other than 1.
                    int val = jObj.getInt("success");
                    if (val == 1) {
                        // On success the hosting Activity is finished, so the slot list closes
                        // once the booking is stored.
                        Toast.makeText(context, "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, "خطا.دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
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
                hideDialog();
                String message = null;
                // Each Volley error type gets its own numbered toast; NetworkError and
                // AuthFailureError share the same text and differ only in the number.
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

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to reserve url
                Map<String, String> params = new HashMap<String, String>();
                // These keys form the request body and must match the names the reservation
                // endpoint reads.
                params.put("Fname", Fname);
                params.put("Lname", Lname);
                params.put("PNumber", PNumber);
                params.put("sid", sid);
                params.put("pid", pid);
                params.put("day", day);
                params.put("clock", clock);
                params.put("Time_Srvc", Time_Srvc);

                return params;
            }
        };

        // A 20000 ms timeout with 0 retries means the POST is sent once, and a slow reply ends in
        // TimeoutError rather than a second booking attempt.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * The isShowing checks make repeated show or hide calls harmless.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Called from both the success and error callbacks, so the dialog is dismissed whichever way
     * the request ends.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
