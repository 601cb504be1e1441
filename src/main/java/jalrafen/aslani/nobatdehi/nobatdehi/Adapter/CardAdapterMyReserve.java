/*
 * Lists the user's reservations as cards and lets each one be called or cancelled from a bottom
 * sheet. Binding turns the stored clock value, in minutes, into hours and minutes and sets the
 * text fields. Cancelling posts uid and rid to AppConfig.URL_REMOVE_RESERVEDTIME through Volley
 * while a blocking progress dialog shows. A reply whose message is 1 or 0 empties the list and
 * calls MyReserveFragment.getData() to reload it. The context has to be an Activity, because it is
 * cast for the bottom sheet and used to show the dialog.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.MyReserveFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonMyReserve;

public class CardAdapterMyReserve extends RecyclerView.Adapter<CardAdapterMyReserve.ViewHolder> {

    //a list to store all the products
    private List<GetSetItemsJsonMyReserve> superHeroes;
    //the context and  variable
    private Context context;

    //getting the context and product list with constructor
    public CardAdapterMyReserve(List<GetSetItemsJsonMyReserve> Heroes, Context context) {
        this.superHeroes = Heroes;
        this.context = context;
    }

    @Override
    public CardAdapterMyReserve.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_my_reserve, parent, false);
        return new CardAdapterMyReserve.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Declared final so the click listener below acts on this exact item and never looks it up
        // again by position.
        final GetSetItemsJsonMyReserve superHero = superHeroes.get(position);
        holder.ViewRID = superHero.getRID();
        holder.ViewSID = superHero.getSID();
        holder.ViewPID = superHero.getPID();

        // the clock is stored as minutes since midnight
        int Clock = Integer.parseInt(superHero.getClock().trim());
        // Minutes are not zero-padded: a value of 545 gives 545 / 60 = 9 and 545 % 60 = 5, so
        // "9:5". A clock string that is not an integer after trimming makes parseInt throw
        // NumberFormatException and the bind fails.
        String smnaslani = Clock / 60 + ":" + Clock % 60;

        holder.txtTitle.setText(superHero.getTitle());
        holder.txtAddress.setText(superHero.getAddress());
        holder.txtNumber1.setText(superHero.getMNumber());
        holder.txtNumber2.setText(superHero.getPNumber());
        holder.txtDay.setText(superHero.getDay());
        holder.txtClock.setText(smnaslani);
        holder.ViewTimeSer = superHero.getTime_Srve();

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                new BottomSheet.Builder((Activity) context).title(superHero.getTitle()).sheet(R.menu.bottom_sheet_remove_reserve_time).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.call:
                                // ACTION_VIEW with a tel: URI hands the mobile number to whatever
                                // app handles phone links, instead of placing the call directly.
                                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                callIntent.setData(Uri.parse("tel:" + superHero.getMNumber()));
                                context.startActivity(callIntent);

                                // call
                                break;
                            case R.id.delete:

                                // Sends this card's own user and reservation ids, captured when
                                // the card was bound.
                                removeReservedTime(superHero.getUID(), superHero.getRID());

                                break;
                        }
                    }
                }).show();
            }
        });


    }


    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    private void removeReservedTime(final String uid, final String rid) {
        String tag_string_req = "req_REMOVEreserviteime";
        // Neither indeterminate nor cancelable, so the user cannot dismiss it. It is dismissed as
        // the first step of both the success listener and the error listener.
        final ProgressDialog loading2 = ProgressDialog.show(context, null, "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_REMOVE_RESERVEDTIME, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                loading2.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);

                    // A missing or non-integer "message" field throws JSONException and reaches
                    // the catch below, which shows the error toast.
                    int success = jObj.getInt("message");

                    // Values 1 and 0 take the same path and show the same toast. Any other value
                    // dismisses the dialog and leaves the list unchanged with no message.
                    if (success == 1) {

                        Toast.makeText(context, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                        // Clearing first makes the old cards disappear at once. The static
                        // getData() call then asks the fragment to fetch the reservations again.
                        clearApplications();
                        MyReserveFragment.getData();


                    } else if (success == 0) {
                        Toast.makeText(context, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                        clearApplications();
                        MyReserveFragment.getData();

                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(context, "خطایی رخ داد.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading2.dismiss();

                // Each Volley error type gets its own message with a distinct number in
                // parentheses, so a reported toast shows which case occurred. Anything not matched
                // falls through to the last branch.
                String message = null;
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("rid", rid);
                return params;
            }

        };
        int socketTimeout = 20000;
        // A 20-second socket timeout and zero retries mean a slow delete is never sent twice. On
        // timeout the error listener runs once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Removes the head size times, then notifies the whole range once; 4 items lead to four
     * removals and notifyItemRangeRemoved(0, 4). An empty list sends no notification.
     */
    public void clearApplications() {
        int size = superHeroes.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                superHeroes.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //Views


        //for get data Shop detailes
        String ViewRID, ViewSID, ViewPID, ViewTimeSer;

        TextView txtTitle;
        TextView txtAddress;
        TextView txtNumber1;
        TextView txtNumber2;
        TextView txtDay;
        TextView txtClock;
        CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            txtNumber1 = (TextView) itemView.findViewById(R.id.txtNumber1);
            txtNumber2 = (TextView) itemView.findViewById(R.id.txtNumber2);
            txtDay = (TextView) itemView.findViewById(R.id.txtDay);
            txtClock = (TextView) itemView.findViewById(R.id.txtClock);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

        }
    }
}
