/*
 * Runs a live search. Each edit to the search field cancels the searches still pending and sends a
 * new GET to AppConfig.URL_SEARCH, with the text URL-encoded as Title. A non-empty result array
 * becomes GetSetItemsJsonSearch rows appended to listsaman and shown through a new
 * CardAdapterSearch. An empty array replaces the list with the empty-state CardView until the next
 * edit, and request failures show a Snackbar chosen by the Volley error type. Saman_URL carries
 * the query from the text watcher to getSerachData, so it is set before each call.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterSearch;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonSearch;

public class SearchActivity extends AppCompatActivity {

                                    /**
                                     * Rows shown by every CardAdapterSearch built here; parseData
                                     * appends to it.
                                     */
                                    private List<GetSetItemsJsonSearch>  listsaman;
                                    private RecyclerView recyclerView;
                                    /**
                                     * Full search URL, rebuilt in afterTextChanged and read by
                                     * getSerachData; if encoding threw, it would keep the previous
                                     * query.
                                     */
                                    String Saman_URL;
                                    /**
                                     * Empty-state card, shown in place of the list when a search
                                     * returns no rows.
                                     */
                                    CardView CardView;
                                    
                                    
                                    
                                     @Override
                                     protected void onCreate(Bundle savedInstanceState) {
                                             super.onCreate(savedInstanceState);
                                             setContentView(R.layout.activity_search);
                                    
                                    
                                             final RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                                             // The app's one queue. No search is tagged with this
                                             // new activity yet, so this cancel stops none. In
                                             // afterTextChanged it stops the searches still in flight
                                             // (getSerachData tags each with this activity) before the
                                             // next is sent, so an older answer can't replace a newer.
                                             requestQueue.cancelAll(this);
                                             CardView = (CardView)findViewById(R.id.CardView);
                                             recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                             // Starts with the list visible and the empty-state
                                             // card hidden.
                                             CardView.setVisibility(View.GONE);
                                             recyclerView.setVisibility(View.VISIBLE);
                                             EditText search_View = (EditText) findViewById(R.id.search_View);
                                             recyclerView.setHasFixedSize(true);
                                             RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                             recyclerView.setLayoutManager(layoutManager);
                                             listsaman = new ArrayList<GetSetItemsJsonSearch>();
                                    
                                    
                                    
                                             // Every change sends a request with no delay, so
                                             // typing "abc" sends three searches, and each one
                                             // cancels the one before it through the shared tag.
                                             search_View.addTextChangedListener(new TextWatcher() {
                                    
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count,
                                                                                   int after) {
                                                     }
                                    
                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before,
                                                                               int count) {
                                                     // Any edit hides an empty-state card at once, before
                                                     // the new answer arrives.
                                                     CardView.setVisibility(View.GONE);
                                                     recyclerView.setVisibility(View.VISIBLE);
                                    
                                                     }
                                    
                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                                 requestQueue.cancelAll(SearchActivity.this);
                                    
                                                         try {
                                                                 // UTF-8 form encoding turns spaces into "+" and
                                                                 // non-ASCII letters into %XX escapes, so "a b"
                                                                 // becomes "?Title=a+b"; a cleared field still sends
                                                                 // "?Title=" with an empty value.
                                                                 Saman_URL = AppConfig.URL_SEARCH + "?Title=" +  URLEncoder.encode(s.toString(), "utf-8");
                                                         } catch (UnsupportedEncodingException e) {
                                                                 // Java requires every platform to support UTF-8, so
                                                                 // this branch does not run in practice.
                                                                 e.printStackTrace();
                                                         }
                                    
                                                         getSerachData();
                                    
                                                     }
                                             });
                                    
                                             // Both the back frame and its image finish the
                                             // activity, so a tap on either one closes the search.
                                             FrameLayout back_Frame = (FrameLayout) findViewById(R.id.back_Frame);
                                             ImageView back_img = (ImageView) findViewById(R.id.back_img);
                                             back_Frame.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {

                                                             finish();
                                    
                                                     }
                                             });
                                    
                                             back_img.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {

                                                             finish();
                                    
                                                     }
                                             });
                                    
                                    
                                     }
                                    
                                     /**
                                      * Queues one search for the current Saman_URL. On success,
                                      * clearApplications is called on an adapter over listsaman
                                      * before parsing. On failure, the error is logged and a long
                                      * Snackbar on the content root shows a message chosen by the
                                      * error's class.
                                      */
                                     private void getSerachData() {
                                    
                                    
                                             final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Saman_URL,
                                                             new Response.Listener<JSONArray>() {
                                                                     @Override
                                                                     public void onResponse(JSONArray response) {
                                                                             Log.i("getSerachData"," getSerachData ");
                                                                     CardAdapterSearch cardAdapter = new CardAdapterSearch(listsaman, SearchActivity.this);
                                                                     cardAdapter.clearApplications();
                                                                             parseData(response);
                                                                     }
                                                             },
                                                             new Response.ErrorListener() {
                                                                     @Override
                                                                     public void onErrorResponse(VolleyError volleyError) {
                                                                             // Error classes are tested starting with
                                                                             // NetworkError. Volley's NoConnectionError is a
                                                                             // NetworkError subclass, so it takes the first
                                                                             // branch, and any class not matched falls to the
                                                                             // final message.
                                                                             Log.e("ERROR:  ",""+volleyError);
                                                                             if (volleyError instanceof NetworkError) {
                                                                                     String message = "خطای شبکه.اینترنت متصل نیست.(۱۰)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             } else if (volleyError instanceof ServerError) {
                                                                                     String message = "خطای سرور.اندکی بعد دوباره تلاش کنید.(۱۱)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             } else if (volleyError instanceof AuthFailureError) {
                                                                                     String message = "خطای شبکه.اینترنت متصل نیست.(۱۲)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             } else if (volleyError instanceof ParseError) {
                                                                                     String message = "اندکی بعد دوباره تلاش کنید.(۱۳)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             } else if (volleyError instanceof TimeoutError) {
                                                                                     String message = "خطای شبکه(۱۵)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             } else {
                                                                                     String message = "اندکی بعد دوباره تلاش کنید.(۱۶)";
                                                                                     Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).show();
                                                                             }
                                    
                                                                     }
                                                             });
                                    
                                             // 20 s timeout and no retries, so a single slow reply
                                             // ends in a TimeoutError and its matching message.
                                             RetryPolicy policy = new DefaultRetryPolicy(20000,
                                                             0,
                                                             DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                    
                                             jsonArrayRequest.setRetryPolicy(policy);
                                             // cancelAll finds requests by this tag object, so the
                                             // tag has to stay this activity instance for the
                                             // cancel in afterTextChanged to reach these requests.
                                             jsonArrayRequest.setTag(SearchActivity.this);
                                             // add it to the RequestQueue
                                             RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                                             requestQueue.add(jsonArrayRequest);
                                    
                                    
                                     }
                                    
                                    
                                     /**
                                      * Fills listsaman from the array and attaches a new adapter.
                                      * For an empty array, the card is shown and the list hidden;
                                      * the loop then runs zero times, and an adapter is still set
                                      * on the hidden list.
                                      */
                                     private void parseData(JSONArray array) {
                                    
                                             // No results: show the empty-state card instead of the list
                                             if(array.length() == 0){
                                                     CardView.setVisibility(View.VISIBLE);
                                                     recyclerView.setVisibility(View.GONE);
                                                CardAdapterSearch cardAdapter = new CardAdapterSearch(listsaman, SearchActivity.this);
                                                     cardAdapter.clearApplications();
                                    
                                             }
                                             // Reads thirteen string fields per element, with the
                                             // same keys as the provider list except GPS.
                                             for (int i = 0; i < array.length(); i++) {
                                                     GetSetItemsJsonSearch samanaslani = new GetSetItemsJsonSearch();
                                                     JSONObject json = null;
                                                     try {
                                                             json = array.getJSONObject(i);
                                                             samanaslani.setProviderID(json.getString("unique_id_Provider"));
                                                             samanaslani.setUserID(json.getString("unique_id_User"));
                                                             samanaslani.setTitle(json.getString("Title"));
                                                             samanaslani.setDescription(json.getString("description"));
                                                             samanaslani.setImage1Url(json.getString("Image1"));
                                                             samanaslani.setImage2Url(json.getString("Image2"));
                                                             samanaslani.setImage3Url(json.getString("Image3"));
                                                             samanaslani.setImage4Url(json.getString("Image4"));
                                                            samanaslani.setMNumber(json.getString("MNumber"));
                                                            samanaslani.setPNumber(json.getString("PNumber"));
                                                            samanaslani.setLicense(json.getString("License"));
                                                            samanaslani.setAddress(json.getString("Address"));
                                                             samanaslani.setStatus(json.getString("Status"));
                                    
                                                     } catch (JSONException e) {
                                                             // A missing key shows the exception text in a short
                                                             // Toast, and the element is still added below with
                                                             // only the fields read before that key.
                                                             Toast.makeText(SearchActivity.this, e+" "   , Toast.LENGTH_SHORT).show();
                                                             e.printStackTrace();
                                                     }
                                    
                                    
                                                     listsaman.add(samanaslani);
                                             }
                                    
                                             // A new adapter over the whole list replaces any
                                             // earlier one.
                                             RecyclerView.Adapter adapter = new CardAdapterSearch(listsaman, SearchActivity.this);
                                             recyclerView.setAdapter(adapter);
                                    
                                    
                                     }
}
