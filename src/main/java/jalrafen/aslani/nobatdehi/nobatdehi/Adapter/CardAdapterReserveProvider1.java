/*
 * Shows a list of reservation slots as cards and, when a logged-in user taps one and confirms in a
 * bottom sheet, posts a reservation to the server. onBindViewHolder paints each card from its
 * Info_reserve entry and derives the slot's start minute from its position. The click handler
 * checks the session, then either offers login and registration screens or a confirm sheet whose
 * OK item calls registerUser. registerUser sends a Volley POST while a shared ProgressDialog is
 * shown, and its listeners hide the dialog and report the outcome by toast. The context must be an
 * Activity, since it is cast for the sheets and finished on success.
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

public class CardAdapterReserveProvider1 extends RecyclerView.Adapter<CardAdapterReserveProvider1.ViewHolder>

{
    private Context context;
    private List<Info_reserve> data_saman;
    private LayoutInflater layoutInflater_saman;
    /**
     * Time is the slot length and StartT the first slot's start, both in minutes, as the sheet
     * title splits their sum into hours (/60) and minutes (%60).
     */
    private int Time, StartT;
    /**
     * Written on each card click and read later by that sheet's OK handler, so it holds the start
     * minute of the most recently tapped card.
     */
    private int TimeVisiteStart;
    private String Name, Lname, Pnumber;
    /**
     * DAY is compared against the literal text "null" before a reservation is sent.
     */
    private String SID, PID, DAY;

    public CardAdapterReserveProvider1(Context context, List<Info_reserve> data_product, String Name, String Lname, String Pnumber,
                                       int Time, int StartT, String sid, String pid, String Day) {

        this.context = context;
        data_saman = data_product;
        this.Time = Time;
        this.StartT = StartT;
        SID = sid;
        PID = pid;
        DAY = Day;
        this.Name = Name;
        this.Lname = Lname;
        this.Pnumber = Pnumber;
        layoutInflater_saman = LayoutInflater.from(context);
    }

    @Override
    public CardAdapterReserveProvider1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params
        // without adding it to the parent, which the RecyclerView does itself.
        View view = layoutInflater_saman.inflate(R.layout.cardview_times_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapterReserveProvider1.ViewHolder holder, final int position) {

        // The position indexes both the data list and the slot's time, so list order must match
        // slot order.
        Info_reserve cur_aslani = data_saman.get(position);
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih1()));


        // A "z1" slot is painted red and its label replaced, but the click listener below is still
        // attached, so the card can still open the sheet; only setEnabled(false) stands in the
        // way. Other slots get the free colour and are enabled again, as the holder is reused.
        if (cur_aslani.getTozih1().equals("z1")) {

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
                if (session.isLoggedIn()) {
                    int TimeSlice = Time;
                    int TimeStart = StartT;
                    // Slots are evenly spaced from StartT: with Time 30, StartT 480 and position
                    // 3, this gives 570, shown as "9:30"; minutes are not zero-padded, so 540
                    // shows as "9:0".
                    TimeVisiteStart = TimeSlice * position + TimeStart;
                    new BottomSheet.Builder((Activity) context).title(TimeVisiteStart / 60 + ":" + TimeVisiteStart % 60).sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.ok:
                                    // A DAY holding the text "null" only shows a toast asking for
                                    // a day, and nothing is sent.
                                    if (DAY.equals("null")) {
                                        Toast.makeText(context, "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();
                                    } else if ("رزرو شده".equals(holder.tozih.getText().toString())) {
                                        Toast.makeText(context, "نمی توانید این را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // The start minute and the slot length are sent as decimal
                                        // strings, for example "570" and "30".
                                        registerUser(Name, Lname, Pnumber, SID, PID, DAY, "" + TimeVisiteStart, "" + TimeSlice);
                                    }
                                    break;
                            }
                        }
                    }).show();
                } else {
                    // Users without a session get a sheet that opens LoginActivity or
                    // RegisterActivity; nothing is reserved from this path.
                    new BottomSheet.Builder((Activity) context).title("شما وارد حساب کاربری خود نشده اید").sheet(R.menu.bottom_sheet_login).listener(new DialogInterface.OnClickListener() {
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
        // One card per list entry; an empty list shows no slots.
        return data_saman.size();
    }

    /**
     * Caches the label and card views once per inflated layout so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tozih;

        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tozih = itemView.findViewById(R.id.txt1);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

        }

    }

    /**
     * Shared by registerUser, showDialog and hideDialog; each registerUser call replaces it with a
     * new dialog.
     */
    private ProgressDialog pDialog;

    /**
     * Builds a form-encoded POST from these eight values, shows a non-cancelable wait dialog, and
     * queues the request on the app-wide Volley queue under a fixed tag.
     */
    private void registerUser(final String Fname, final String Lname, final String PNumber,
                              final String sid, final String pid, final String day, final String clock, final String Time_Srvc) {

        String tag_string_req = "req_reasdgiddasdster";
        pDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss the wait dialog while the request is pending;
        // each listener hides it.
        pDialog.setCancelable(false);
        pDialog.setMessage("اندکی صبر ...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_RESERV_CUSTOMER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);
                hideDialog();
                try {

                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException if "success" is missing; that case gets the same
                    // retry message as a failure.
                    int success = jObj.getInt("success");

                    // Only a success value of exactly 1 counts as stored; on success the hosting
                    // Activity is finished, so the list closes.
                    if (success == 1) {
                        String message = "با موفقیت ثبت شد.";
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        ((Activity) context).finish();

                    } else {
                        String message = "خطا.دوباره امتحان کنید";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    String message = "خطا.دوباره امتحان کنید";
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", " خخطایی رخ داده : " + error.getMessage());
                hideDialog();

                // Volley's NoConnectionError extends NetworkError, so a missing connection also
                // lands here; the number at the end of each message tells the cases apart.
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
                } else if (error instanceof com.android.volley.TimeoutError) {
                    String message = "خطای شبکه(۱۵)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    String message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to reserve url

                Map<String, String> params = new HashMap<String, String>();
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

        int socketTimeout = 20000;
        // Zero retries means the POST is sent once; after 20000 ms without a reply it fails to
        // onErrorResponse as a TimeoutError instead of being resent.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    private void showDialog() {
        // The isShowing guard keeps a second show on the same dialog from running.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Called from both the response and the error listener; the guard lets dismiss run only
        // when the dialog is showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
