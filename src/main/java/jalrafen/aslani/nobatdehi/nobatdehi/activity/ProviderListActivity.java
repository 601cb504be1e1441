/*
 * Shows a grid of provider cards fetched from the server, filtered by a TAG from the launching
 * intent and by the Area and City stored in the "pref" shared preferences. onCreate sets up the
 * toolbar, a one-column grid and the swipe-to-refresh hook, then calls getAllData. getAllData
 * queues a Volley JSON-array request on the app-wide queue, and its success callback passes the
 * array to parseData. parseData appends one GetSetItemsJson per element to listProviders and
 * attaches a new CardAdapterProviderList over that list. One toolbar item opens SearchActivity,
 * another changes the column count using the counter cunt, and attachBaseContext applies
 * Calligraphy fonts.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterProviderList;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJson;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProviderListActivity extends AppCompatActivity {

                                        /**
                                         * Value of the TAG query parameter, read in onCreate from
                                         * the intent extra "TAG" and added by getAllData to every
                                         * request URL, refreshes included.
                                         */
                                        String TAG;
                                                                 /**
                                                                  * The toolbar menu, kept from onCreateOptionsMenu so
                                                                  * the view toggle can change its own icon; a toggle
                                                                  * tap can only arrive after the menu exists, so it
                                                                  * is set by then.
                                                                  */
                                                                 Menu menuThis;
                                                                 /**
                                                                  * Number of taps on the view toggle; only its
                                                                  * remainder modulo 3 matters, and it picks the
                                                                  * layout for the next tap.
                                                                  */
                                                                 int cunt=0;

                                         /**
                                          * Pull-to-refresh container; both request callbacks stop
                                          * its spinner.
                                          */
                                         SwipeRefreshLayout SwipeRefresh;
                                          private RecyclerView recyclerView;
                                          ProgressBar progressbar;
                                          /**
                                           * Backing list shared by every CardAdapterProviderList
                                           * built here; parseData appends to this one instance.
                                           */
                                          private List<GetSetItemsJson> listProviders;

                                @Override
                                public boolean onCreateOptionsMenu(Menu menu)
                                {


                                        // Stored before inflating so onOptionsItemSelected can
                                        // reach the view item through menuThis.
                                        this.menuThis= menu;
                                        getMenuInflater().inflate(R.menu.providerlist_menu, menu);
                                        return true;
                                }



                                @Override
                                public boolean onOptionsItemSelected(MenuItem item) {
                                        int id = item.getItemId();


                                        switch (id) {
                                                case R.id.search:

                                                        // On API 16 (Jelly Bean) and above, a
                                                        // fade-in/fade-out transition is passed as start
                                                        // options; ActivityOptions.makeCustomAnimation does
                                                        // not exist below that level, so older devices get a
                                                        // plain start.
                                                        Intent intent = new Intent(ProviderListActivity.this, SearchActivity.class);
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                Bundle options = ActivityOptions.makeCustomAnimation(ProviderListActivity.this, R.anim.fade_in, R.anim.fade_out).toBundle();
                                                                startActivity(intent, options);
                                                        } else {
                                                                startActivity(intent);
                                                        }


                                                        break;
                                                case R.id.view:

                                                        // Cycle the grid between 2, 3 and 1 columns
                                                        if (cunt % 3 == 0) {

                                                                // Trace from onCreate's one-column start with cunt
                                                                // 0: the first tap (0 % 3 = 0) gives two columns,
                                                                // the second (1) three, the third (2) one, and the
                                                                // fourth (3 % 3 = 0) two again. Each branch also
                                                                // sets a different icon on the same item.
                                                                menuThis.findItem(R.id.view).setIcon(R.drawable.ic_view_module_white_24dp);
                                                                // A new GridLayoutManager replaces the old one; the
                                                                // attached adapter and its rows stay, and only the
                                                                // span count changes.
                                                                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                                                recyclerView.setHasFixedSize(true);
                                                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ProviderListActivity.this, 2);
                                                                recyclerView.setLayoutManager(layoutManager);

                                                        }
                                                        if (cunt % 3 == 1) {
                                                                menuThis.findItem(R.id.view).setIcon(R.drawable.ic_view_comfy_white_24dp);
                                                                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                                                recyclerView.setHasFixedSize(true);
                                                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ProviderListActivity.this, 3);
                                                                recyclerView.setLayoutManager(layoutManager);

                                                        }
                                                        if (cunt % 3 == 2) {
                                                                menuThis.findItem(R.id.view).setIcon(R.drawable.ic_view_list_white_24dp);
                                                                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                                                recyclerView.setHasFixedSize(true);
                                                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ProviderListActivity.this, 1);
                                                                recyclerView.setLayoutManager(layoutManager);

                                                        }

                                                        // Incremented after the checks, so exactly one
                                                        // branch ran for the old value.
                                                        cunt++;
                                                        break;
                                                default:
                                                        break;
                                        }

                                        // Every item, handled or not, returns the superclass
                                        // result.
                                        return super.onOptionsItemSelected(item);
                                }


                                @Override
                                protected void onCreate(Bundle savedInstanceState) {
                                        super.onCreate(savedInstanceState);
                                        setContentView(R.layout.activity_provider_list);

                                        // Fixed title with white text; the navigation icon is set
                                        // to a forward arrow, and tapping it only finishes this
                                        // activity.
                                        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                                        setSupportActionBar(toolbar);
                                        toolbar.setTitle("تصاویر");
                                        toolbar.setTitleTextColor(Color.WHITE);
                                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
                                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                        finish();

                                                }
                                        });


                                        // The list starts as a single column, the layout that the
                                        // first toggle tap moves away from.
                                        progressbar = (ProgressBar) findViewById(R.id.progressbar);
                                        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                        recyclerView.setHasFixedSize(true);
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ProviderListActivity.this, 1);
                                        recyclerView.setLayoutManager(layoutManager);

                                        // Must exist before getAllData is called, because
                                        // onResponse and parseData both use it.
                                        listProviders = new ArrayList<GetSetItemsJson>();
                                        SwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);
                                        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                                        // No request in the app's queue is tagged with this
                                        // activity, so this cancels none.
                                        requestQueue.cancelAll(this);

                                        // TAG comes from the intent extras, which recreation keeps
                                        // too. Without them it stays null, and the query then sends
                                        // "TAG=null".
                                        if (savedInstanceState == null) {
                                                // On a fresh launch with no extras at all, TAG stays
                                                // null; otherwise it takes the "TAG" string, which
                                                // is also null when that key is absent.
                                                Bundle extras = getIntent().getExtras();
                                                if (extras == null) {
                                                        TAG = null;
                                                } else {
                                                        TAG = extras.getString("TAG");

                                                }
                                        } else {
                                                TAG = getIntent().getStringExtra("TAG");


                                        }

                                        CardAdapterProviderList cardAdapter = new CardAdapterProviderList(listProviders, ProviderListActivity.this);
                                                cardAdapter.clearApplications();

                                                // First load; the progress bar stays visible until
                                                // one of the request callbacks hides it.
                                                getAllData();

                                        SwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                @Override
                                                public void onRefresh() {

                                                        // The list is hidden while reloading and shown again
                                                        // by either callback, so a failed refresh does not
                                                        // leave it hidden.
                                                        recyclerView.setVisibility(View.GONE);
                                                        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                                                        requestQueue.cancelAll(this);

                                                        getAllData();

                                                }
                                        });

                                }


                                /**
                                 * Builds the providers URL and queues one GET for a JSON array.
                                 * The query is TAG, then Area, then City; for example, TAG "x"
                                 * with no saved preferences gives "?TAG=x&Area=31&City=0". Success
                                 * hides the progress bar, stops the spinner, parses and shows the
                                 * list. Failure does the same UI reset with no parsing and no
                                 * message.
                                 */
                                private void getAllData() {

                                        // Assigns MainActivity's static preferences field from the
                                        // private "pref" file, and then reads Area and City
                                        // through that field.
                                        MainActivity.sharedpreferencesLocaiton = getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(AppConfig.URL_PROVIDERS + "?TAG="+TAG+"&Area="+MainActivity.sharedpreferencesLocaiton.getString("Area","31")+"&City="+MainActivity.sharedpreferencesLocaiton.getString("City","0"),
                                                new Response.Listener<JSONArray>() {
                                                        @Override
                                                        public void onResponse(JSONArray response) {
                                                                // The loading indicators are cleared first, then the
                                                                // rows are parsed, and the list is made visible
                                                                // last.
                                                                progressbar.setVisibility(View.GONE);
                                                                SwipeRefresh.setRefreshing(false);
                                                                // clearApplications is called on an adapter over
                                                                // listProviders before parseData appends the new
                                                                // rows.
                                                                CardAdapterProviderList cardAdapter = new CardAdapterProviderList(listProviders, ProviderListActivity.this);
                                                                cardAdapter.clearApplications();
                                                                parseData(response);

                                                                recyclerView.setVisibility(View.VISIBLE);



                                                        }
                                                },
                                                new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError volleyError) {

                                                                // On any failure, including a timeout, only the UI
                                                                // is reset, and the adapter already attached stays
                                                                // as it is.
                                                                progressbar.setVisibility(View.GONE);
                                                                recyclerView.setVisibility(View.VISIBLE);
                                                                SwipeRefresh.setRefreshing(false);
                                                        }
                                                });

                                        // 20000 ms timeout and 0 retries give each request a
                                        // single attempt, so a server silent for 20 seconds ends
                                        // in onErrorResponse; with no retries the backoff
                                        // multiplier never applies.
                                        RetryPolicy policy = new DefaultRetryPolicy(20000,
                                                        0,
                                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                                        jsonArrayRequest.setRetryPolicy(policy);

                                        // add it to the RequestQueue
                                        RequestQueue requestQueue = AppControllerANDfonts.getInstance().getRequestQueue();
                                        requestQueue.add(jsonArrayRequest);


                                }


                                    /**
                                     * Turns each array element into a GetSetItemsJson by reading
                                     * fourteen string fields, appends it to listProviders, then
                                     * sets a new CardAdapterProviderList over the whole list.
                                     */
                                    private void parseData(JSONArray array) {

                                            for (int i = 0; i < array.length(); i++) {
                                                    GetSetItemsJson superHero = new GetSetItemsJson();
                                                    JSONObject json = null;
                                                    // getString throws JSONException when a key is
                                                    // missing. The catch only logs, and the item is
                                                    // still added with the fields set before the failing
                                                    // key; an element without "Title" keeps only its two
                                                    // IDs.
                                                    try {
                                                            json = array.getJSONObject(i);
                                                            superHero.setProviderID(json.getString("unique_id_Provider"));
                                                            superHero.setUserID(json.getString("unique_id_User"));
                                                            superHero.setTitle(json.getString("Title"));
                                                            superHero.setDescription(json.getString("description"));
                                                            superHero.setImage1Url(json.getString("Image1"));
                                                            superHero.setImage2Url(json.getString("Image2"));
                                                            superHero.setImage3Url(json.getString("Image3"));
                                                            superHero.setImage4Url(json.getString("Image4"));
                                                            superHero.setMNumber(json.getString("MNumber"));
                                                            superHero.setPNumber(json.getString("PNumber"));
                                                            superHero.setLicense(json.getString("License"));
                                                            superHero.setAddress(json.getString("Address"));
                                                            superHero.setGPS(json.getString("GPS"));
                                                            superHero.setStatus(json.getString("Status"));
                                                    } catch (JSONException e) {
                                                            e.printStackTrace();
                                                    }
                                                    listProviders.add(superHero);
                                            }


                                            // A new adapter is set on each parse, so the
                                            // RecyclerView binds again from the first row of
                                            // listProviders.
                                            RecyclerView.Adapter adapter = new CardAdapterProviderList(listProviders, ProviderListActivity.this);
                                            recyclerView.setAdapter(adapter);

                                    }


                                @Override
                                protected void attachBaseContext(Context newBase) {
                                        // Wraps the base context with Calligraphy so views
                                        // inflated by this activity use the configured fonts; this
                                        // has to happen here, before any layout is inflated.
                                        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
                                }
}
