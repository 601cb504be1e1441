/*
 * Shows a list of bookable time slots as cards and books the one the user picks. Each card shows
 * the row's label; a slot's start time is derived from its position, a slot length and a start
 * offset. Tapping a card while logged in opens a bottom sheet titled with that time, and
 * confirming it posts the customer and slot details through Volley. Tapping while logged out opens
 * a sheet that leads to login or registration instead. The context is cast to Activity for the
 * sheets and to finish after a booking, so it must be an Activity.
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

public class CardAdapterReserveProvider2 extends RecyclerView.Adapter<CardAdapterReserveProvider2.ViewHolder> {
    private Context context;
    private List<Info_reserve> data_saman;
    private LayoutInflater layoutInflater_saman;
    /**
     * Offset of the first slot in minutes, since the sheet title splits the computed time with /
     * 60 and % 60.
     */
    private int StartT;
    /**
     * Length of one slot in minutes; it is sent as Time_Srvc and also spaces the slots by
     * position.
     */
    private int Time;
    private String SID;
    private String PID;
    /**
     * The literal string "null" here means no day has been chosen, and confirming a booking is
     * then refused.
     */
    private String DAY;
    private String Name;
    private String Lname;
    private String Pnumber;
    /**
     * Written on each card click and read later by the confirm listener, so it holds the time of
     * the most recent click.
     */
    private int TimeVisiteStart;
    /**
     * Replaced on every registerUser call; showDialog and hideDialog act on whichever dialog was
     * created last.
     */
    private ProgressDialog pDialog;

    public CardAdapterReserveProvider2(Context context, List<Info_reserve> data_product, String Name, String Lname,String Pnumber,int Time, int StartT,String sid,String pid,String Day) {
        this.context = context;
        // The list is kept by reference, so changes to it show only after the adapter is notified.
        this.data_saman = data_product;
        this.Time=Time;
        this.StartT=StartT;
        this.SID=sid;
        this.PID=pid;
        this.DAY=Day;
        this.Name=Name;
        this.Lname=Lname;
        this.Pnumber=Pnumber;
        layoutInflater_saman = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater_saman.inflate(R.layout.cardview_times_manage, parent, false);
        ViewHolder myHolder = new ViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Info_reserve cur_aslani = data_saman.get(position);
        // String.valueOf turns a null label into the text "null" instead of throwing.
        holder.tozih.setText(String.valueOf(cur_aslani.getTozih2()));

        // Rows marked "z1" are painted red, have their click disabled and their text replaced.
        // RecyclerView reuses holders, so other rows get the free colour and are enabled again,
        // or a recycled view would keep the red, disabled state.
        if (cur_aslani.getTozih2().equals("z1")) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#DA4336"));
            holder.cardView.setEnabled(false);
            holder.tozih.setText("...");

        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.slot_free));
            holder.cardView.setEnabled(true);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final SessionManager session = new SessionManager(context);
                if (session.isLoggedIn()) {

                    // Example: Time 30, StartT 480 and position 3 give 30 * 3 + 480 = 570, and the
                    // title reads "9:30". Minutes are not zero-padded, so 540 shows as "9:0".
                    int TimeSlice = Time;
                    int TimeStart = StartT;
                    TimeVisiteStart = TimeSlice * position + TimeStart;
                    new BottomSheet.Builder((Activity) context).title("" + TimeVisiteStart / 60 + ":" + TimeVisiteStart % 60).sheet(R.menu.bottom_sheet_reserve).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.ok:
                                    // This check runs before the reserved-label check, so a
                                    // missing day is reported even on a reserved slot.
                                    if (DAY.equals("null")) {
                                        Toast.makeText(context, "روز مورد نظر را انتخاب کنید.", Toast.LENGTH_LONG).show();

                                    } else {
                                        // Compares the text currently shown on the card with the
                                        // reserved label. A match refuses the booking with a
                                        // toast, and any other text goes on to the request.
                                        if ("رزرو شده".contentEquals(holder.tozih.getText())) {
                                            Toast toast = Toast.makeText(context, "نمی توانید این را انتخاب کنید.", Toast.LENGTH_SHORT);
                                            toast.show();
                                        } else {
                                            // The start time and slot length are sent as decimal
                                            // strings of minutes, for example "570" and "30".
                                            registerUser(Name, Lname, Pnumber,SID,PID,DAY,""+TimeVisiteStart,""+TimeSlice);

                                        }

                                    }
                                    break;
                            }
                        }

                    }).show();

                } else {
                    // A logged-out user gets no booking path from here, only the two menu entries
                    // that start LoginActivity or RegisterActivity.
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
        // One card per list entry, with the position doubling as the slot index in the time
        // formula.
        return data_saman.size();
    }


    /**
     * Looks up the label and card views once per inflated layout so that binding does not search
     * the tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tozih;
        private CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            tozih = (TextView) itemView.findViewById(R.id.txt1);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }
    /**
     * Sends the reservation as a POST form. On success == 1 it closes the hosting Activity, so the
     * context must be an Activity. Any other value, or a body without a numeric "success", shows a
     * retry toast.
     */
    private void registerUser(final String Fname, final String Lname, final String PNumber, final String sid, final String pid, final String day, final String clock, final String Time_Srvc) {
        // Tag used to cancel the request
        String tag_string_req = "req_register";

        // Not cancelable, so the user cannot dismiss it while waiting. It is closed only by
        // hideDialog in one of the two listeners.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage("اندکی صبر ...");

        showDialog();

        // StringRequest sends the map from getParams as a form-encoded body with this POST.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_RESERV_CUSTOMER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("e", "Register Response: " + response);
                hideDialog();

                try {
                    // A body that is not a JSON object throws JSONException and falls into the
                    // catch, which shows the same retry toast as a failure code.
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    if (success == 1) {
                        Toast.makeText(context, "با موفقیت ثبت شد.", Toast.LENGTH_LONG).show();
                        ((Activity)context).finish();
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

                // Each Volley error type maps to a toast with its own number in parentheses.
                // AuthFailureError reuses the network message, and any unlisted subclass falls
                // through to the last branch.
                Log.e("", " خخطایی رخ داده : " + error.getMessage());
                hideDialog();
                // Volley's NoConnectionError is a subclass of NetworkError, so having no
                // connection lands in this branch.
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

            // Volley calls this when it builds the body. The values come from the final parameters
            // captured when registerUser was called.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to reserve url
                Map<String, String> params = new HashMap<String, String>();
                params.put("Fname", Fname);
                params.put("Lname", Lname);
                params.put("PNumber", PNumber);
                params.put("sid",sid);
                params.put("pid",pid);
                params.put("day",day);
                params.put("clock",clock);
                params.put("Time_Srvc",Time_Srvc);

                return params;
            }

        };
        // 30 seconds per attempt. With one retry in the policy, a timed-out POST can be sent a
        // second time, and the second wait grows by the backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Needs pDialog to be set by registerUser first. The isShowing check makes a repeated call do
     * nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Called from both the success and error listeners. The guard makes a second dismissal
     * harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
