/*
 * Lists reservations made with the provider, each card carrying the customer's name, phone, day,
 * clock and service time. Binding copies the row's title, uid and rid into holder fields. The
 * click listener, set once in the ViewHolder constructor, reads those fields, so it always acts on
 * the row currently bound. The bottom sheet can hand the phone number to a dialer or an SMS app,
 * or call removeReservedTime. After the server accepts a removal, clearApplications empties the
 * list and ProviderCustomersFragment reloads it from the server.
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
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderCustomersFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsCustomer;

public class CardAdapterReservedCustomers extends RecyclerView.Adapter<CardAdapterReservedCustomers.ViewHolder> {

    /**
     * This list is the caller's own, and clearApplications removes its elements in place, so the
     * caller's list is emptied too.
     */
    private List<GetSetItemsCustomer> saman;
    private Context context;

    /**
     * The context is cast to Activity when the bottom sheet opens, so it must be an Activity.
     */
    public CardAdapterReservedCustomers(List<GetSetItemsCustomer> Heroes, Context context) {
        this.saman = Heroes;
        this.context = context;
    }

    @Override
    public CardAdapterReservedCustomers.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_customers, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardAdapterReservedCustomers.ViewHolder holder, int position) {
        GetSetItemsCustomer samanA = saman.get(position);
        // The person code picks the title: 0 and 1 put a fixed prefix before the first name, and
        // any other value appends a note after it.
        int person = samanA.getPersons();

        if (person == 0) {
            holder.title = "آقای " + samanA.getFname();
        } else if (person == 1) {
            holder.title = "خانم " + samanA.getFname();
        } else {
            holder.title = samanA.getFname() + "\n  (ثبت شده توسط شما) ";

        }
        holder.txtTitle.setText(holder.title);
        // uid and rid are kept on the holder, not shown, so the remove option can post them for
        // the row this holder now displays.
        holder.uid = samanA.getUid();
        holder.rid = samanA.getRid();
        // This name is overwritten a few lines below by the phone number, which is the text the
        // call and SMS options later read.
        holder.txtNumber.setText(samanA.getFname());
        holder.textDay.setText(samanA.getDay());
        holder.textClock.setText(samanA.getClock());
        holder.textTimeServ.setText(samanA.getTimeSrve());
        holder.txtNumber.setText(samanA.getPNumber());
    }

    @Override
    public int getItemCount() {
        return saman.size();
    }

    //-------------------------------------------------------------------------------------------------------

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle, txtNumber, textDay, textClock, textTimeServ;
        /**
         * title, uid and rid are rewritten on every bind; the listener reads them at click time
         * rather than capturing them when the holder is built.
         */
        private String title = "", uid, rid;
        private CardView cardView;


        ViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
            textDay = (TextView) itemView.findViewById(R.id.txtDay);
            textClock = (TextView) itemView.findViewById(R.id.txtClock);
            textTimeServ = (TextView) itemView.findViewById(R.id.txtTimeSer);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            // The listener is attached once per holder, not per bind, and relies on the fields
            // above for the current row's data.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomSheet.Builder((Activity) context).title(title).sheet(R.menu.bottom_sheet_customers).listener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.call:
                                    // ACTION_VIEW with a tel: URI hands the number to the app that
                                    // handles it, without starting the call directly.
                                    Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                    callIntent.setData(Uri.parse("tel:" + txtNumber.getText().toString()));
                                    context.startActivity(callIntent);
                                    break;
                                case R.id.sms:
                                    // The SMS intent passes the number through the "address" extra
                                    // together with an empty body.
                                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                    smsIntent.setData(Uri.parse("smsto:"));
                                    smsIntent.setType("vnd.android-dir/mms-sms");
                                    smsIntent.putExtra("address", txtNumber.getText().toString());
                                    smsIntent.putExtra("sms_body", "");
                                    context.startActivity(smsIntent);
                                    break;
                                case R.id.remove:
                                    // Removal goes to the server first; the local list changes
                                    // only after a successful reply.
                                    removeReservedTime(uid, rid);
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }
    }

    //-------------------------------------------------------------------------------------------------------

    private void removeReservedTime(final String uid, final String rid) {

        String tag_string_req = "req_REMOVEreserviteime";
        // This modal dialog cannot be cancelled and is dismissed first in both callbacks.
        final ProgressDialog loading2 = ProgressDialog.show(context, null, "اندکی صبر  .....", false, false);
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_REMOVE_RESERVEDTIME, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading2.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The reply must hold an integer "message"; if it is missing or not numeric,
                    // the catch shows a generic error toast.
                    int err = jObj.getInt("message");
                    switch (err) {
                        // Codes 0 and 1 lead to the same result: the list is cleared and then
                        // reloaded through the fragment's static method. Any other code only
                        // closes the dialog.
                        case 0:
                            clearApplications();
                            ProviderCustomersFragment.getReserveTimeBySID();
                            Toast.makeText(context, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(context, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                            clearApplications();
                            ProviderCustomersFragment.getReserveTimeBySID();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "خطایی رخ داد.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error branches match the booking adapter's mapping from Volley error type to
                // numbered toast.
                loading2.dismiss();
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
                // Posting parameters to remove url
                Map<String, String> params = new HashMap<String, String>();
                // uid and rid come from the holder that was clicked, as captured when the sheet
                // option was chosen.
                params.put("uid", uid);
                params.put("rid", rid);

                return params;
            }
        };

        // With no retries, the remove request is never sent a second time after a timeout.
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    //-------------------------------------------------------------------------------------------------------

    public void clearApplications() {
        // The size is read once because each remove(0) shrinks the list; with 3 rows the loop runs
        // 3 times and the list ends empty.
        int size = this.saman.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.saman.remove(0);
            }

            // A single range notice covers every removed row; for an empty list nothing is removed
            // and no notice is sent.
            this.notifyItemRangeRemoved(0, size);
        }
    }
    //-------------------------------------------------------------------------------------------------------

}
