/*
 * Shows a logged-in service provider's services in a two-column grid and lets them add a new one
 * through a dialog; visitors who are not logged in see login and register buttons instead.
 * onCreateView reads the user's uid and the provider's PID from the local SQLite store, builds the
 * list URL and calls getServiceData. getServiceData fetches a JSON array and passes it to
 * parseServiceData, which fills the shared list and attaches an adapter. The static view, list and
 * URL fields used by those two static methods are set in onCreateView's logged-in branch, so that
 * branch must have run before either is called. A successful regesterService post calls
 * getServiceData again to refresh the grid.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterServise;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonService;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

public class ProviderServicesFragment extends Fragment {
    /**
     * List URL shared with the static fetch; it holds the literal text "null" until onCreateView's
     * logged-in branch sets it from the stored ids.
     */
    static String URL_Show_Service = "null";
    /**
     * Ids posted with a new service; the literal "null" stays if the user is not logged in. If a
     * local table is empty, the map lookup returns Java null, which string concatenation later
     * turns into the text "null".
     */
    String pid = "null", uid = "null";
    /**
     * Static so that the static getServiceData and parseServiceData can reach them; each
     * onCreateView that sets them overwrites them, so they refer to the most recently created view
     * of this fragment.
     */
    private static RecyclerView recyclerView;
    private static List<GetSetItemsJsonService> listSuperHeroes;
    private static Context context;
    static ProgressBar progressbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_provider_services, container, false);
        context = this.getContext();

        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        // Drops any requests on the shared queue whose tag is this fragment object before new ones
        // are added.
        requestQueue.cancelAll(this);



        progressbar =(ProgressBar)view.findViewById(R.id.progressbar);
        Button btnAddService=(Button) view.findViewById(R.id.btnAddService);

        LinearLayout linerbtns = (LinearLayout) view.findViewById(R.id.linerbtns);
        LinearLayout LinearServices=(LinearLayout) view.findViewById(R.id.LinearServices);

        SessionManager session =new SessionManager(getContext());
        // Chooses between the services panel and the login/register buttons; exactly one of the
        // two layouts is visible.
        if (session.isLoggedIn()) {
            LinearServices.setVisibility(View.VISIBLE);
            linerbtns.setVisibility(View.GONE);
            //fetching the stored data from sqlite
            SQLiteHandler db = new SQLiteHandler(getContext());
            HashMap<String, String> user = db.getUserDetails();
           // uid comes from the user table and PID from the provider table, each taken from the
           // first stored row.
           uid = user.get("uid");
            HashMap<String, String> provider = db.getPROVIDERDetails();
            pid = provider.get("PID");
            recyclerView = (RecyclerView)view. findViewById(R.id.recyclerViewSer);
            recyclerView.setHasFixedSize(true);
            // Two service cards per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            listSuperHeroes = new ArrayList<>();
            // Example: with pid "P7" and uid "U3", the URL becomes URL_Show_ServiceDetti followed
            // by "?pid=P7&uid=U3"; the values are appended as they are, with no URL encoding.
            URL_Show_Service = AppConfig.URL_Show_ServiceDetti + "?pid=" + pid+"&uid="+uid;
            getServiceData();

            LayoutInflater factory = LayoutInflater.from(getContext());
            // The dialog's content view is inflated once and reused on every show, which is why
            // the button handler detaches it from its old parent first.
            final View dialog_regester_service = factory.inflate(R.layout.dialog_regester_service, null);
            final EditText   txtTitle = (EditText) dialog_regester_service.findViewById(R.id.txtTitle);
            final EditText  txtPrice = (EditText) dialog_regester_service.findViewById(R.id.txtPrice);
            final EditText txtTime = (EditText) dialog_regester_service.findViewById(R.id.txtTime);

            // The price field is hidden, so the Price that gets posted is whatever text the hidden
            // field holds.
            txtPrice.setVisibility(View.GONE);

            // Built once; each alert.show() creates a new dialog from this builder around the same
            // content view.
            final AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getContext());

            alert.setTitle("خدمات خود را ثبت کنید").setView(dialog_regester_service)
                    .setPositiveButton("ثبت", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {




                            // Checks run in order and stop at the first failure: empty title,
                            // empty time, then a time that parses to zero. Only input that passes
                            // all three is posted. Example: "05" parses to 5 and passes, while "0"
                            // or "00" parses to 0 and is rejected.
                            if(txtTitle.getText().toString().trim().isEmpty()){
                                txtTitle.setError("عنوان خدمت را وارد کنید.");
                            }
                            else     if(txtTime.getText().toString().trim().isEmpty()){
                                txtTime.setError("مدت زمان خدمت را وارد کنید.");
                            }
                            else if(Integer.parseInt(txtTime.getText().toString())==0){
                                txtTime.setError("زمان باید بیشتر از صفر دقیقه باشد.");
                            }

                            else {
                                // Title is sent untrimmed, while Price and Time are trimmed.
                                regesterService(pid,uid,txtTitle.getText().toString(),txtPrice.getText().toString().trim(),txtTime.getText().toString().trim());
                            }


                        }
                    }).setNegativeButton("انصراف",
                    new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton){
                        }});



            btnAddService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A view can have only one parent. After the first show, the content view
                        // is still attached to the previous dialog's layout, and adding it again
                        // without removing it throws IllegalStateException, which the catch would
                        // only log.
                        if (dialog_regester_service.getParent() != null) {
                            ((ViewGroup) dialog_regester_service.getParent()).removeView(dialog_regester_service);
                        }
                        alert.show();
                    }catch (Exception ex){
                        Log.e("TAG ",ex + "   btnServices    EROOOR   " );
                    }
                }
            });



        }
        else {
            LinearServices.setVisibility(View.GONE);
            linerbtns.setVisibility(View.VISIBLE);

            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);

            btnLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switching to Login Screen
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });

            btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switching to Register screen
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }
            });


        }



        return view;
    }



    /**
     * Fetches the service list for URL_Show_Service and hands the array to parseServiceData, on the
     * app's one request queue.
     */
    public  static  void getServiceData() {
        // Needs URL_Show_Service, progressbar, listSuperHeroes and recyclerView to have been set
        // by onCreateView. The request carries no tag, and Volley delivers the listeners on the
        // main thread.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_Show_Service, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseServiceData(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure hides the spinner and leaves the list and grid as they were.
                progressbar.setVisibility(View.GONE);
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {

                }
            }
        });

        // set retry policy
        DefaultRetryPolicy myRetryPolicy = new DefaultRetryPolicy(
                20 * 1000, // timeout
                0, // how many retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
        // One attempt with a 20-second timeout and no retries, so a slow server fails once after
        // 20000 ms rather than the request being sent again.
        jsonArrayRequest.setRetryPolicy(myRetryPolicy);
        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
        requestQueue.add(jsonArrayRequest);

    }
    /**
     * Appends one item per array element to the shared list, then hides the spinner and attaches a
     * new adapter over the whole list. It does not clear the list first, so anything it already
     * held stays ahead of the new items. If a key is missing, the JSONException is caught after
     * the fields read so far were set, and the partly filled item is still added. An empty array
     * yields an empty grid.
     */
    public static void  parseServiceData(JSONArray array){


        for(int i = 0; i<array.length(); i++) {
            GetSetItemsJsonService superHero = new GetSetItemsJsonService();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                superHero.setsid(json.getString("unique_id_Service"));
                superHero.setpid(json.getString("ID_Service_Provider"));
                superHero.setuid(json.getString("ID_User"));
                superHero.setTitle(json.getString("TItle"));
                superHero.setPrice(json.getString("Price"));
                superHero.setTime(json.getString("Time_Srvc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            listSuperHeroes.add(superHero);
        }
        progressbar.setVisibility(View.GONE);
        RecyclerView.Adapter adapter = new CardAdapterServise(listSuperHeroes, context);
        // A fresh adapter is set on every parse instead of notifying the previous one.
        recyclerView.setAdapter(adapter);

    }


    /**
     * Posts a new service as the form fields pid, uid, Title, Price and Time, and on a success
     * code refreshes the grid by fetching the list again. The request goes through the app
     * controller with the tag "req_register".
     */
    private void regesterService( final String pid, final String uid, final String Title, final String Price, final String Time) {
        // Tag used to cancel the request
        String tag_string_req = "req_register";


        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER_SERVICEs, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // returns null; returning early keeps the toasts from using it.
                if (!isAdded()) return;


                try {
                    JSONObject jObj = new JSONObject(response);
                    // Only the values 1 and 0 are handled, and any other success value does
                    // nothing. A missing key or a body that is not JSON lands in the catch.
                    int success = jObj.getInt("success");


                    if (success == 1) {
                        Toast.makeText(getActivity(), "اطلاعات شما با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();
                        // A throwaway adapter over the same shared list is built only to call
                        // clearApplications, before getServiceData appends the refetched items
                        // into that list.
                        final CardAdapterServise applicationAdapter = new CardAdapterServise(listSuperHeroes, getContext());
                        applicationAdapter.clearApplications();


                        getServiceData();



                    } else if (success == 0) {
                        String errorMsg = jObj.getString("error_msg");

                        Toast.makeText(getActivity(),errorMsg+ "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // JSON error

                    Toast.makeText(getActivity(), e+ "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detached-fragment guard as the success path.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "خطایی رخ داده.", Toast.LENGTH_SHORT).show();

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof TimeoutError) {

                }



            }
        }) {

            // Volley calls this when building the POST body and form-encodes the map; the values
            // are the final parameters captured when regesterService was called.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("pid",pid);
                params.put("uid",uid );
                params.put("Title",Title);
                params.put("Price",Price);
                params.put("Time",Time);


                return params;
            }

        };

        // set retry policy
        DefaultRetryPolicy myRetryPolicy = new DefaultRetryPolicy(
                20 * 1000, // timeout
                0, // how many retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
        // Same single 20-second attempt as the list fetch.
        strReq.setRetryPolicy(myRetryPolicy);

        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

}
