/*
 * Shows either the signed-in user's reservations or, for a signed-out user, buttons that open
 * login and registration, deciding once per view creation from SessionManager. For a signed-in
 * user it builds the request URL from the stored uid and calls getData, which fetches a JSON array
 * and hands it to parseData. parseData turns each row into a GetSetItemsJsonMyReserve, appends it
 * to the static list and installs a fresh CardAdapterMyReserve over that list. Because the fields
 * are static, getData and parseData work against whichever view was created last.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.Adapter.CardAdapterMyReserve;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.LoginActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.RegisterActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonMyReserve;
import jalrafen.aslani.nobatdehi.nobatdehi.other.SessionManager;

/**
 * The logged-in user's own reservations. Signed-out users see only the login and register
 * buttons. The views, context and list are static so that the adapter can reload the list through
 * getData after a reservation is removed.
 */
public class MyReserveFragment extends Fragment {
    /**
     * Stays the text "null" until a signed-in user's view is created, and getData requests
     * whatever it holds at that moment.
     */
    static String URL_MY_RESERVE = "null";
    private static RecyclerView recyclerView;
    private static List<GetSetItemsJsonMyReserve> listMyReserve;
    /**
     * The fragment's context at the last onCreateView; getData uses it to create its request
     * queue.
     */
    private static Context context;
    static ProgressBar progressbar;
    /**
     * Placeholder card shown when the server returns no reservations; it starts hidden.
     */
    static CardView CardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reserve, container, false);
        context = getContext();

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        CardView = (CardView) view.findViewById(R.id.Cardnull);
        CardView.setVisibility(View.GONE);
        LinearLayout linerbtns = (LinearLayout) view.findViewById(R.id.linerbtns);
        LinearLayout LinearMyReserve = (LinearLayout) view.findViewById(R.id.LinearMyReserve);

        // Login state is read only here, so the layout chosen stays until the view is created
        // again.
        SessionManager session = new SessionManager(getContext());
        if (session.isLoggedIn()) {
            LinearMyReserve.setVisibility(View.VISIBLE);
            linerbtns.setVisibility(View.GONE);
            SQLiteHandler db = new SQLiteHandler(getContext());
            HashMap<String, String> user = db.getUserDetails();
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMyReserve);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new list on each view creation, so rows from an earlier view are not carried over.
            listMyReserve = new ArrayList<>();
            // For example uid abc gives AppConfig.URL_SHOW_MY_RESERVE + "?uid=abc", a GET whose
            // answer is a JSON array.
            URL_MY_RESERVE = AppConfig.URL_SHOW_MY_RESERVE + "?uid=" + user.get("uid");
            getData();
        } else {
            LinearMyReserve.setVisibility(View.GONE);
            linerbtns.setVisibility(View.VISIBLE);

            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            Button btnLinkToRegisterScreen = (Button) view.findViewById(R.id.btnLinkToRegisterScreen);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
            btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }
            });
        }
        return view;
    }

    /**
     * Fetches the user's reservations from URL_MY_RESERVE and shows them. Rows are appended to the
     * shared list, so a caller that reloads clears it first.
     */
    public static void getData() {
        // progressbar, recyclerView, listMyReserve and context must already be set by a signed-in
        // onCreateView before this runs.
        progressbar.setVisibility(View.VISIBLE);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL_MY_RESERVE, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is hidden; the list and placeholder keep their
                // previous state.
                progressbar.setVisibility(View.GONE);
            }
        });
        // 20 second timeout with no retries.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds its own Volley queue from the saved context rather than using the
        // application's shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * An empty array shows the placeholder card. A row missing a key keeps the fields read before
     * it and is still listed.
     */
    private static void parseData(JSONArray array) {
        // Decided before the loop: an array of two rows hides the card, an empty one shows it and
        // adds nothing.
        CardView.setVisibility(array.length() == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < array.length(); i++) {
            GetSetItemsJsonMyReserve item = new GetSetItemsJsonMyReserve();
            try {
                JSONObject json = array.getJSONObject(i);
                // The card needs clock, so it is read among the first keys.
                item.setRID(json.getString("unique_id_Reservation"));
                item.setUID(json.getString("ID_User"));
                item.setDay(json.getString("Day"));
                item.setClock(json.getString("clock"));
                item.setTitle(json.getString("Title"));
                item.setAddress(json.getString("Address"));
                item.setMNumber(json.getString("MNumber"));
                item.setPNumber(json.getString("PNumber"));
                item.setTime_Srve(json.getString("Time_Srvc"));
                item.setSID(json.getString("ID_Service"));
                item.setPID(json.getString("ID_ServiceProvider"));
                item.setdescription(json.getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listMyReserve.add(item);
        }
        progressbar.setVisibility(View.GONE);
        // A new adapter is set on every load, so the RecyclerView redraws the full list from its
        // first row.
        recyclerView.setAdapter(new CardAdapterMyReserve(listMyReserve, context));
    }
}
