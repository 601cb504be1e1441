/*
 * Shows a provider's services as cards and lets the user edit or delete each one from a bottom
 * sheet opened by tapping the card. Delete asks for confirmation in a MaterialDialog, then
 * removeServices posts the item's pid, uid and servid. Edit shows an AlertDialog around the
 * holder's form; after the input is checked, UpdateSerice posts the new title, price and time.
 * After a success, either path empties the list with clearApplications and calls
 * ProviderServicesFragment.getServiceData() to refill it. The edit path shares the loading field:
 * the dialog button shows it and UpdateSerice's callbacks dismiss it, so it must be set before
 * UpdateSerice runs.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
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
import jalrafen.aslani.nobatdehi.nobatdehi.fragment.ProviderServicesFragment;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonService;

public class CardAdapterServise extends RecyclerView.Adapter<CardAdapterServise.ViewHolder> {

    private Context context;
    private List<GetSetItemsJsonService> superHeroes;
    /**
     * The edit path shows this dialog and UpdateSerice's callbacks dismiss it. The delete path
     * uses its own local dialog.
     */
    private ProgressDialog loading;
    /**
     * Overwritten on every bind, so these hold the IDs of the last bound item. The request methods
     * take IDs from the captured item instead.
     */
    private String sid;
    private String pid;
    private String uid;

    public CardAdapterServise(List<GetSetItemsJsonService> Heroes, Context context) {
        superHeroes = Heroes;
        this.context = context;
    }

    @Override
    public CardAdapterServise.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_service, parent, false);

        return new CardAdapterServise.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardAdapterServise.ViewHolder holder, int position) {
        // Final so the dialog and click listeners created below capture this exact item.
        final GetSetItemsJsonService superHero = superHeroes.get(position);
        sid = superHero.getsid();
        pid = superHero.getpid();
        uid = superHero.getuid();
        holder.txtTitle.setText(superHero.getTitle());
        holder.txtPrice.setText(superHero.getPrice());
        holder.txtTime.setText(superHero.getTime());

        // The edit form starts with the current values. The price field is hidden, yet its value
        // is still sent unchanged with the update.
        holder.ETitle.setText(superHero.getTitle());
        holder.EPrice.setText(superHero.getPrice());
        holder.ETime.setText(superHero.getTime().trim());
        holder.EPrice.setVisibility(View.GONE);
        // A new builder is made on each bind around this holder's form, so a recycled holder's
        // Edit action targets the newly bound item.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_edit_black_24dp)
                .setTitle("ویرایش خدمت")
                .setView(holder.dialog_regester_service)
                .setPositiveButton("ویرایش", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // An empty or 0-minute duration is rejected before any request is sent,
                        // as when a service is added; the field takes digits only.
                        if (holder.ETime.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "مدت زمان خدمت را وارد کنید.", Toast.LENGTH_LONG).show();
                        } else if (Integer.parseInt(holder.ETime.getText().toString()) == 0) {
                            Toast.makeText(context, "زمان باید بیشتر از صفر دقیقه باشد.", Toast.LENGTH_LONG).show();
                        } else {
                            // Assigned before UpdateSerice because that method's callbacks dismiss
                            // this field rather than a local dialog.
                            loading = ProgressDialog.show(context, null,
                                    "اندکی صبر  .....", false, false);
                            UpdateSerice(holder, superHero.getsid(), holder.ETitle.getText().toString(), holder.EPrice.getText().toString(), holder.ETime.getText().toString());
                        }
                    }
                })
                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet needs an Activity, so the adapter must be built with an
                // Activity context.
                new BottomSheet.Builder((Activity) context).title("خدمت خود را ویرایش یا حذف کنید.").sheet(R.menu.bottom_sheet_services).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.Delete:
                                new MaterialDialog.Builder(context)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The request is sent only after the user confirms,
                                                // using the IDs of the item bound to this card.
                                                removeServices(superHero.getpid(), superHero.getuid(), superHero.getsid());
                                            }
                                        })
                                        .title("توجه")
                                        .content("ممکن است برخی از مراجعه کنندگان این خدمت را رزرو کرده باشند. \nآیا میخواهید این خدمت را حذف کنید؟")
                                        .positiveText("بله")
                                        .negativeText("خیر")
                                        .titleGravity(GravityEnum.START)
                                        .contentGravity(GravityEnum.START)
                                        .show();
                                break;
                            case R.id.Edite:
                                try {
                                    // The form view may still belong to the window of an earlier
                                    // dialog. A view can have only one parent, so it is detached
                                    // first; otherwise attaching it to the new dialog throws
                                    // IllegalStateException.
                                    if (holder.dialog_regester_service.getParent() != null) {
                                        ((ViewGroup) holder.dialog_regester_service.getParent()).removeView(holder.dialog_regester_service);
                                    }
                                    alert.show();
                                } catch (Exception ex) {
                                    // If showing fails, the error is only logged and no dialog
                                    // appears.
                                    Log.e("TAG ", ex + "   btnServices    EROOOR   ");
                                }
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

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtPrice;
        private TextView txtTime;
        private CardView cardView;
        private View dialog_regester_service;
        private EditText ETitle;
        private EditText EPrice;
        private EditText ETime;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            txtPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            txtTime = (TextView) itemView.findViewById(R.id.textViewTime);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

            // Each holder inflates its own form with no parent, so it stays detached until a
            // dialog takes it.
            dialog_regester_service = LayoutInflater.from(context).
                    inflate(R.layout.dialog_regester_service, null);

            ETitle = (EditText) dialog_regester_service.findViewById(R.id.txtTitle);
            EPrice = (EditText) dialog_regester_service.findViewById(R.id.txtPrice);
            ETime = (EditText) dialog_regester_service.findViewById(R.id.txtTime);
        }
    }

    /**
     * Shows its own blocking dialog and posts the removal. A reply of {"success":1,"message":1}
     * shows a toast, empties the list and asks the fragment to reload. success 0 shows an error
     * toast. Any other value only dismisses the dialog.
     */
    private void removeServices(final String pid, final String uid, final String sid) {
        final String tag_string_req = "req_REMOVEservices1";
        final ProgressDialog loading2 = ProgressDialog.show(context, null,
                "اندکی صبر  .....", false, false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REMOVE_SERVICES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading2.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");

                    if (success == 1) {
                        int message = jObj.getInt("message");
                        if (message == 1) {
                            Toast.makeText(context, "با موفقیت حذف شد.", Toast.LENGTH_SHORT).show();
                            clearApplications();
                            ProviderServicesFragment.getServiceData();
                        }
                    } else if (success == 0) {
                        Toast.makeText(context, "خطایی رخ داد.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not the expected JSON shows the exception text with the
                    // error message.
                    Toast.makeText(context, e+"خطایی رخ داد.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading2.dismiss();
                // Each Volley error class maps to its own numbered message, and any unmatched type
                // falls to the last branch.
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

                Map<String, String> params = new HashMap<String, String>();

                // Volley form-encodes this map into the POST body. The server reads the service ID
                // under the key "servid".
                params.put("pid", pid);
                params.put("uid", uid);
                params.put("servid", sid);
                return params;
            }

        };

        // A 20-second socket timeout with zero retries means the POST is never resent. A slow
        // server surfaces as TimeoutError.
        int socketTimeout = 20 * 1000;// 20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Expects loading to be showing already, since every callback path dismisses it.
     */
    private void UpdateSerice(final ViewHolder holder, final String sid, final String Title, final String Price, final String Time) {
        final String tag_string_req = "req_UpdateSerice3";


        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_UPDATE_SERVICE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int success = jObj.getInt("success");
                    // On success, "message" holds a JSON string that is parsed a second time. Its
                    // TItle, Price and Time_Srvc are written into the card before the list is
                    // cleared and reloaded.
                    if (success == 1) {
                        loading.dismiss();
                        String message = jObj.getString("message");
                        JSONObject jObj2 = new JSONObject(message);
                        holder.txtTitle.setText(jObj2.getString("TItle"));
                        holder.txtPrice.setText(jObj2.getString("Price"));
                        holder.txtTime.setText(jObj2.getString("Time_Srvc"));
                        Toast.makeText(context, "ویرایش شد.", Toast.LENGTH_SHORT).show();
                        clearApplications();
                        ProviderServicesFragment.getServiceData();

                    } else {
                        // Any success value other than 1 shows the server's message text with an
                        // error suffix.
                        loading.dismiss();
                        String message = jObj.getString("message");
                        Toast.makeText(context, message + " خطایی رخ داده. ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The dialog is dismissed even when the reply cannot be parsed, so the screen
                    // does not stay blocked.
                    loading.dismiss();
                    Toast.makeText(context, e + " خطایی رخ داده. ", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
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

                Map<String, String> params = new HashMap<String, String>();

                // Only the service ID identifies the row here. The field keys, including the
                // capitalised "TItle", match the keys read back from the reply.
                params.put("sid", sid);
                params.put("TItle", Title);
                params.put("Price", Price);
                params.put("Time_Srvc", Time);
                return params;
            }

        };

        // Uses the same no-retry policy as removal, so a timed-out update is not sent twice.
        int socketTimeout = 20 * 1000;// 20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Removes from the front once per element, then sends one range notification. After a
     * successful edit or delete, this empties the cards until the fragment's reload refills the
     * list.
     */
    public void clearApplications() {
        int size = this.superHeroes.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.superHeroes.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }
}
